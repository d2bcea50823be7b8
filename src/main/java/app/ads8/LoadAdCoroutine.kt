package app.ads8

import adstate.AdManagerDiagnostics
import adtype.AdMode
import advert.gather.AdConfigReader
import advert.gather.AdEventSink
import advert.gather.GatherManager
import advert.gather.GatherRequest
import android.widget.FrameLayout
import app.ads7.TrackingAdListener
import app.mvi.BaseLocaleActivity
import callback.ResultCallback

suspend fun loadAd(
    manager: AdManagerDiagnostics,
    location: String,
    activity: BaseLocaleActivity,
    container: FrameLayout,
    context: GatherRequest,
    callback: ResultCallback
) {
    val tag = NativeAdHelper.tag
    val mode = AdMode.OPEN

    // Marks the manager and reports success once the ad has loaded.
    val source = object : AdEventSink {
        override fun onAdOpened() {
        }

        override fun onAdLoaded() {
            manager.isSuccessResultConsumed = true
            callback.onResult(true)
        }

        override fun onAdFailed(code: Int, message: String) {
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

    manager.layoutResult = format as AdConfigReader
}
