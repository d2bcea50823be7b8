/*
 * Holds one shared instance with no fields or methods of its own.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class EmptyHolder {
    @NotNull
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
