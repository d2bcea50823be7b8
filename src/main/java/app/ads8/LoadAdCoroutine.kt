/*
 * Starts a native ad load for a location into the given container and keeps the returned config on
 * the launcher. The load uses the native slot tag, open mode and a fixed argument of 20. Load
 * results come back through a TrackingAdListener that wraps a local event sink, and that sink
 * reacts to nothing but onAdLoaded.
 */
package app.ads8

import ads2.ActionLauncher
import advert.gather.AdConfigReader
import advert.gather.AdEventSink
import advert.gather.GatherManager
import advert.gather.GatherRequest
import advert.model.AdMode
import android.widget.FrameLayout
import app.ads7.TrackingAdListener
import app.mvi.BaseLocaleActivity
import callback.ResultCallback

suspend fun loadAd(
    manager: ActionLauncher,
    location: String,
    activity: BaseLocaleActivity<*>,
    container: FrameLayout,
    context: GatherRequest,
    callback: ResultCallback?
) {
    val tag = AdLoadHelper.tag
    val mode = AdMode.OPEN

    // Marks the manager and reports success once the ad has loaded.
    val source = object : AdEventSink {
        override fun onAdImpression() {
        }

        override fun onAdLoaded() {
            manager.launchInScope = true
            callback?.onLoadResult(true)
        }

        override fun onAdFailedToLoad(code: Int, message: String) {
        }

        override fun onAdClicked() {
        }

        override fun onAdClosed() {
        }
    }

    val listener = TrackingAdListener(true, tag, context.priority, source)

    val format = GatherManager.getStore().loadNativeAd(
        location,
        activity,
        container,
        20,
        tag,
        mode,
        listener
    )

    // The cast throws ClassCastException if the store returns something other than an
    // AdConfigReader; payload is set here, while launchInScope is set only from onAdLoaded.
    manager.payload = format as AdConfigReader
}
