/*
 * Shows an interstitial inside a given FrameLayout through the gather store and reacts only to its
 * impression. HolderCallback is wrapped in a TrackingAdListener. On impression it sets the
 * ActionLauncher's launchInScope flag and then gives the callback a successful load result.
 */
package ads2

import advert.gather.AdEventSink
import advert.gather.GatherManager
import advert.gather.GatherRequest
import advert.model.AdMode
import android.widget.FrameLayout
import app.ads7.TrackingAdListener
import app.mvi.BaseLocaleActivity
import callback.ResultCallback

object ShowAdContinuation {

    /**
     * Shows an interstitial inside [container]. Once it is shown, [holder] is
     * marked and [callback] receives a successful result.
     */
    suspend fun show(
        placement: String,
        host: BaseLocaleActivity<*>,
        container: FrameLayout,
        slot: String,
        request: GatherRequest,
        holder: ActionLauncher,
        callback: ResultCallback?,
    ) {
        // The slot string goes both to the store and to the listener as its identifier.
        GatherManager.getStore().showInContainer(
            placement,
            host,
            container,
            21,
            slot,
            AdMode.INTER,
            TrackingAdListener(false, slot, request.priority,
                HolderCallback(holder, callback))
        )
    }

    /**
     * Only onAdImpression acts; load failures and closes are ignored, so the callback hears
     * nothing for those events.
     */
    private class HolderCallback(
        private val holder: ActionLauncher,
        private val callback: ResultCallback?,
    ) : AdEventSink {
        override fun onAdLoaded() {}

        override fun onAdImpression() {
            // The flag is set before the callback runs, so code reacting to onLoadResult already
            // sees it.
            holder.launchInScope = true
            callback?.onLoadResult(true)
        }

        override fun onAdFailedToLoad(failedResult: Int, errorCode: String) {}

        override fun onAdClicked() {}

        override fun onAdClosed() {}
    }
}
