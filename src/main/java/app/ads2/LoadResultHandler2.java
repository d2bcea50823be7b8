/*
 * Handles the result of a bidding config fetch for one ad load and decides whether to pass the ad
 * on or block it. It reports analytics events for the slot, then either confirms the load to the
 * listener with the network code or clears the SDK cache for the unit, reports a failure and runs
 * the blocked callback. LoadState.startLoad builds it and hands it to the fetch coroutine, and
 * calls it with null directly if that launch throws.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDKGlobalSetting;

import app.collections.ListUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class LoadResultHandler2 implements Function1 {

    public final LoadState state;
    /**
     * Network id mapped from the ad's firm id; it is sent to the listener on success and to every
     * report.
     */
    public final int index;
    /**
     * Value of AdShowGate.isConfigured() when the load started; when false, startLoad has already
     * notified the listener.
     */
    public final boolean checkEnabled;
    public final String unitId;
    public final ATAdInfo adInfo;
    public final InterstitialListenerAdapter listener;
    public final Function0 onBlocked;

    /**
     * The fifth argument is accepted but not kept.
     */
    public LoadResultHandler2(
            LoadState loadState,
            int i,
            boolean z,
            String str,
            String str2,
            ATAdInfo aTAdInfo,
            InterstitialListenerAdapter interstitialListenerAdapter,
            Function0 function0) {
        this.state = loadState;
        this.index = i;
        this.checkEnabled = z;
        this.unitId = str;
        this.adInfo = aTAdInfo;
        this.listener = interstitialListenerAdapter;
        this.onBlocked = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        AdConfigParams cfg = (AdConfigParams) obj;
        LoadState loadState = this.state;
        int i = this.index;

        // The tracking report needs a non-null config; it runs even when checking is off.
        if (cfg != null && cfg.hasTrackingData()) {
            AnalyticsReporter.reportTripleB7(loadState.slotId, 26, i);
        }

        Unit unit = Unit.INSTANCE;
        // With checking off, the listener was already told of the load in startLoad, so returning
        // here keeps the listener from being notified twice.
        if (!this.checkEnabled) {
            return unit;
        }

        boolean hasData = cfg != null && AdDataUtils.hasValidData(cfg);

        String adSource = cfg != null ? cfg.networkName : null;
        // A blank network name counts as missing here, while the fallback check below treats only
        // an empty string as missing, so a whitespace-only fallbackId is still reported.
        boolean sourceEmpty = adSource == null || StringsKt.isBlank(adSource);
        if (!sourceEmpty) {
            AnalyticsReporter.reportTripleB01(loadState.slotId, 26, i);
            if (hasData) {
                AnalyticsReporter.reportTripleB1(loadState.slotId, 26, i);
            }
        } else {
            String vendor = cfg != null ? cfg.fallbackId : null;
            boolean vendorEmpty = vendor == null || vendor.length() == 0;
            if (!vendorEmpty) {
                AnalyticsReporter.reportTripleB02(loadState.slotId, 26, i);
            }
        }

        boolean blocked = false;
        // Blocking needs both valid data and a gate decision; with null cfg, hasData is false, so
        // handler.invoke(null) always takes the pass-through branch.
        if (hasData && AdShowGate.shouldBlock(adSource, this.unitId)) {
            blocked = true;
        }

        if (!blocked) {
            boolean wasBlocked = AdShowGate.wasBlocked(loadState.slotId, 26);
            int slotId = loadState.slotId;
            // Setting loadingFlag makes the next LoadState.release() send one count-pair report
            // for this slot.
            if (wasBlocked) {
                AnalyticsReporter.reportUnblocked(slotId, 26);
                loadState.loadingFlag = true;
            }
            AdShowGate.recordShow(slotId, 26, false);
            this.listener.notifyCode(i);
            this.listener.notifyDismissState();
        } else {
            // Drops this ad from the SDK cache for the unit so the blocked creative is not served
            // later.
            ATSDKGlobalSetting.clearCache(this.unitId, ListUtil.listOf(this.adInfo));
            AnalyticsReporter.reportTripleB2(loadState.slotId, 26, i);
            AdShowGate.recordShow(loadState.slotId, 26, true);
            this.listener.notifyFailure(-10011, "ERROR_LOAD_AD_BLOCKED");
            this.onBlocked.invoke();
        }

        return unit;
    }
}
