/*
 * Holds shared static state: last fetch and last shown times, plus a queue of pending FlagEntry
 * requests created at class load.
 */
package app.mirevel;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.ArrayDeque;

public final class AdCdState {
    public static long lastFetchTime;
    @NotNull
    public static final ArrayDeque<FlagEntry> pendingRequests;
    public static long lastShownTime;

    static {
        ArrayDeque<FlagEntry> requests = new ArrayDeque<>();
        pendingRequests = requests;
    }
}
