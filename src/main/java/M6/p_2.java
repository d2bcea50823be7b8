/*
 * A subtype of k_2 with no members of its own; m_2.M accepts it.
 */
package M6;

public interface p_2 extends k_2 {
}
