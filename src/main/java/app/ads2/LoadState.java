/*
 * Gates ad loads for one slot: it reports each load, launches an asynchronous bidding fetch, and
 * routes the fetched config into LoadResultHandler2, which confirms or blocks the ad. checkBlocked
 * tests a show limit before loading, and release sends a deferred report once a previously blocked
 * slot has been let through. loadingFlag is shared with the handler, which sets it, and with
 * release, which clears it.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;

import app.async.CoroutineBuilders;
import app.async.GlobalScope;
import app.result.ResultKt;
import app.result.ResultWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LoadState {
    public final AdRequest2 loadCallback;
    public final int slotId;
    public boolean loadingFlag;

    public LoadState(int i, @NotNull AdRequest2 adRequest2) {
        this.slotId = i;
        this.loadCallback = adRequest2;
    }

    /**
     * The listener is notified right away when the gate is not configured or the ad object is
     * null; otherwise notification waits for the handler. A null ad object stops here after that
     * notice.
     */
    public final void startLoad(@NotNull String str, @NotNull String str2, Object obj, @NotNull ATAdInfo aTAdInfo, @NotNull String str3, double d, @NotNull InterstitialListenerAdapter interstitialListenerAdapter, @NotNull Function0<Unit> function0) {
        int networkId;
        boolean z;
        boolean z2;
        networkId = AdNetworkMapper.mapFirmId(aTAdInfo.getNetworkFirmId());
        z = AdShowGate.isConfigured();
        if ((!z) || (obj == null)) {
            interstitialListenerAdapter.notifyCode(networkId);
            interstitialListenerAdapter.notifyDismissState();
        }

        if (obj == null) {
            return;
        }

        // Passed to the fetch task as its header-bidding flag.
        if ((aTAdInfo.isHeaderBiddingAdsource() == 1)) {
            z2 = true;
        } else {
            z2 = false;
        }

        AnalyticsReporter.reportTriple(this.slotId, 26, networkId);

        AdRequest2 callback = this.loadCallback;
        LoadResultHandler2 handler = new LoadResultHandler2(this, networkId, z, str, str2, aTAdInfo, interstitialListenerAdapter, function0);
        Object result;
        try {
            BiddingFetchSuspend task = new BiddingFetchSuspend(obj, callback, handler, str3, networkId, d, z2, null);
            // Runs the fetch on the global scope, so it is not cancelled with any caller's
            // lifecycle.
            result = CoroutineBuilders.launch(GlobalScope.INSTANCE, null, null, task, 3);
        } catch (Throwable th) {
            // Wrapping the throwable makes exceptionOrNull below non-null, so the handler still
            // runs, with null, and the listener is not left waiting.
            result = ResultKt.createFailure(th);
        }

        if (ResultWrapper.exceptionOrNull(result) != null) {
            handler.invoke(null);
        }
    }

    /**
     * Returns false after reporting and sending the -10011 blocked failure when the key is over
     * its show limit, and true when loading may go on.
     */
    public final boolean checkBlocked(@NotNull InterstitialListenerAdapter interstitialListenerAdapter, @NotNull String str) {
        if (AdShowGate.isOverShowLimit(str)) {
            AnalyticsReporter.reportOnce(this.slotId);
            interstitialListenerAdapter.notifyFailure(-10011, "ERROR_LOAD_AD_BLOCKED");
            return false;
        }
        return true;
    }

    /**
     * Reports at most once per unblock: the flag is cleared before the report, so a second release
     * does nothing until the handler sets it again.
     */
    public final void release() {
        if (loadingFlag) {
            loadingFlag = false;
            AnalyticsReporter.reportCountPair(this.slotId, 26);
        }
    }
}
