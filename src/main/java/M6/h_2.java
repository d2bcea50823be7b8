/*
 * Adds no members to g_2; c_2 extends it, so every c_2 is a g_2.
 */
package M6;

public interface h_2 extends g_2 {

}
