/*
 * Adds no members to h_2, so every c_2 is also a g_2.
 */
package M6;

public interface c_2 extends h_2 {
}
