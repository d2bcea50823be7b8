package app.mirevel;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.ArrayDeque;

public final class AdCdState {
    public static long lastFetchTime;
    @NotNull
    public static final ArrayDeque<AdRegistry> pendingRequests;
    public static long lastShownTime;

    static {
        ArrayDeque<AdRegistry> requests = new ArrayDeque<>();
        pendingRequests = requests;
    }
}
