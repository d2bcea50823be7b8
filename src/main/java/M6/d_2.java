/*
 * A subtype of f_2 with no members of its own; m_2.I and m_2.m0 take it.
 */
package M6;

public interface d_2 extends f_2 {
}
