/*
 * Declares getDescriptor(), which returns a non-null S5.h_2.
 */
package reflect;

import org.jetbrains.annotations.NotNull;

public interface z_2 {
   @NotNull
   S5.h_2 getDescriptor();
}
