/*
 * A subtype of k_2 that declares no members of its own.
 */
package M6;

public interface e_2 extends k_2 {
}
