/*
 * A single shared BidPool instance that adds no behaviour of its own.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class NoOpHolder extends BidPool {
    @NotNull
    public static final NoOpHolder INSTANCE = new NoOpHolder();
}
