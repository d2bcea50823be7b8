/*
 * Declares O, a two-argument boolean method over g_2 values that m_2 inherits.
 */
package M6;

import org.jetbrains.annotations.NotNull;

public interface o_2 {
    boolean O(@NotNull g_2 first, @NotNull g_2 second);
}
