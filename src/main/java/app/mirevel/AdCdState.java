package app.mirevel;

import org.jetbrains.annotations.NotNull;

import q5.h_2;

public final class AdCdState {
    public static long lastFetchTime;
    @NotNull
    public static final h_2<AdRegistry> pendingRequests;
    public static long lastShownTime;

    static {
        h_2<AdRegistry> requests = new h_2<>();
        pendingRequests = requests;
    }
}
