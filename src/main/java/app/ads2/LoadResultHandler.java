package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadResultHandler implements Function1 {
    public final String bid;
    public final InterstitialListenerAdapter callback;
    public final LoadTracker tracker;
    public final int firmId;
    public final boolean isEnabled;

    public LoadResultHandler(LoadTracker loadTracker, int firmId, boolean isEnabled, String bid, String adSourceId, InterstitialListenerAdapter interstitialListenerAdapter) {
        this.tracker = loadTracker;
        this.firmId = firmId;
        this.isEnabled = isEnabled;
        this.bid = bid;
        this.callback = interstitialListenerAdapter;
    }

    @Override
    public final Object invoke(Object result) {
        AdConfigParams p0 = (AdConfigParams) result;
        // Data presence is reported even when gating is disabled.
        if (p0 != null && p0.hasData()) {
            AnalyticsReporter.reportTripleB7(this.tracker.adSlot, 4, this.firmId);
        }
        // When AdShowGate was not configured at load time, LoadTracker has already notified the
        // callback, so nothing more is done here.
        if (!this.isEnabled) {
            return Unit.INSTANCE;
        }
        // A null result counts as invalid and has no network name, so it reaches neither the
        // network reports nor the block check.
        boolean valid = p0 != null ? AdDataUtils.validate(p0) : false;
        String str = p0 != null ? p0.networkName : null;
        if (str != null && !kotlin.text.t_2.x(str)) {
            AnalyticsReporter.reportTripleB02(this.tracker.adSlot, 4, this.firmId);
            if (valid) {
                AnalyticsReporter.reportTripleB1(this.tracker.adSlot, 4, this.firmId);
            }
        } else {
            String adToken = p0 != null ? p0.adToken : null;
            if (adToken != null && adToken.length() != 0) {
                AnalyticsReporter.reportBidToken(this.tracker.adSlot, 4, this.firmId);
            }
        }
        InterstitialListenerAdapter interstitialListenerAdapter = this.callback;
        if (valid) {
            if (AdShowGate.shouldBlock(str, this.bid)) {
                AnalyticsReporter.reportTripleB2(this.tracker.adSlot, 4, this.firmId);
                AdShowGate.incrementChannelCount(this.tracker.adSlot, 4, true);
                interstitialListenerAdapter.notifyError(-10011, "ERROR_LOAD_AD_BLOCKED");
                return Unit.INSTANCE;
            }
        }
        // Setting pendingCleanup makes the tracker's next release report this slot once.
        if (AdShowGate.isBlocked(this.tracker.adSlot, 4)) {
            AnalyticsReporter.reportPair(this.tracker.adSlot, 4);
            this.tracker.pendingCleanup = true;
        }
        // The channel is counted as not blocked here; the blocked path above passes true instead.
        AdShowGate.incrementChannelCount(this.tracker.adSlot, 4, false);
        interstitialListenerAdapter.notifyCode(this.firmId);
        interstitialListenerAdapter.notifyDismissState();
        return Unit.INSTANCE;
    }
}
