package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class LoadTracker {
    public final int adSlot;

    @NotNull
    public final AdType adType;
    public boolean pendingCleanup;

    public LoadTracker(int adSlot, @NotNull AdType adType) {
        this.adSlot = adSlot;
        this.adType = adType;
    }

    /**
     * Reports only when a handler has flagged cleanup, and clears the flag so that repeated calls
     * report once.
     */
    public final void release() {
        if (this.pendingCleanup) {
            this.pendingCleanup = false;
            AnalyticsReporter.reportCountPair(this.adSlot, 4);
        }
    }

    public final void load(@NotNull String adUnitId, @NotNull String adSourceId, Object response, @NotNull String responseInfo, @NotNull String requestId, double adValue, @NotNull InterstitialListenerAdapter callback) {
        Object launchResult;
        int firmIdByUnit = AdMobUtils.getFirmIdByUnit(responseInfo);
        boolean configured = AdShowGate.isConfigured();
        // Without gate configuration, or without a response, the callback gets the firm id and the
        // ready signal at once; with a null response nothing more happens.
        if (!configured || response == null) {
            callback.notifyCode(firmIdByUnit);
            callback.notifyDismissState();
        }
        if (response == null) {
            return;
        }
        AnalyticsReporter.reportTriple(this.adSlot, 4, firmIdByUnit);
        AdType adType = this.adType;
        LoadResultHandler loadResultHandler = new LoadResultHandler(this, firmIdByUnit, configured, adUnitId, adSourceId, callback);
        try {
            // Any Throwable thrown here is wrapped as the result, so the check below can fall back
            // to the handler.
            launchResult = W6.f_2.b(W6.i0_2.n, null, null, new LoadAdLambda(response, adType, loadResultHandler, requestId, firmIdByUnit, adValue, null), 3);
        } catch (Throwable th) {
            launchResult = p5.p_2.a(th);
        }
        // If the coroutine could not be started, report an empty result
        if (p5.o_2.a(launchResult) != null) {
            loadResultHandler.invoke(null);
        }
    }

    /**
     * Returns false after sending error -10011 when the id is over its show limit; callers must
     * then stop loading.
     */
    public final boolean checkBlocked(@NotNull InterstitialListenerAdapter callback, @NotNull String requestId) {
        if (AdShowGate.isOverShowLimit(requestId)) {
            AnalyticsReporter.reportOnce(this.adSlot);
            callback.notifyError(-10011, "ERROR_LOAD_AD_BLOCKED");
            return false;
        }
        return true;
    }
}
