/*
 * Sends an event through one shared NativeAdLoader and reports a Boolean to an optional callback.
 * The loader is built once, when the object initializes, and its base URL switches when
 * RemoteConfigLoader2.checkNewInstall() is true. Every sendEvent call reuses that loader. Load
 * success and load failure both end in the callback, with the same check on the result type.
 */
package app.ads6

import app.adcallback.AdLoadCallback
import app.ads3.NativeAdLoader
import app.admodel.AdError2
import app.admodel.AdErrorType
import app.admodel.AdInfo
import app.ads2.RemoteConfigLoader2
import app.ads2.SimpleAdLoader
import app.concurrent.StringDecoder
import util.HashUtil

object AdEventReporter {
    init {
        StringDecoder.e("", "")
    }

    /**
     * Built during object initialization, so checkNewInstall() is read once and later changes do
     * not move the base URL.
     */
    private val reporter: NativeAdLoader = run {
        val gap = StringDecoder.e("", "")
        val api = StringDecoder.e("", "")
        var baseUrl = gap
        if (RemoteConfigLoader2.checkNewInstall()) {
            baseUrl = api
        }
        val simpleAdLoader = SimpleAdLoader(baseUrl)
        NativeAdLoader(3, simpleAdLoader)
    }

    @JvmStatic
    fun sendEvent(adType: String, callback: ((Boolean) -> Unit)?) {
        val timestamp = HashUtil.concat(StringBuilder().append(adType), "", "")
        reporter.loadAd(true, object : AdLoadCallback {
            override fun onAdLoaded(type: AdErrorType, adInfo: AdInfo) {
                if (StringDecoder.h(type)) {
                    StringDecoder.e("", "")
                } else {
                    StringDecoder.e("", "")
                }
                // The Boolean comes from the result type, not from which callback fired.
                callback?.invoke(StringDecoder.h(type))
            }

            override fun onAdLoadFailed(type: AdErrorType, adInfo: AdInfo, error: AdError2) {
                if (StringDecoder.h(type)) {
                    StringDecoder.e("", "")
                } else {
                    StringDecoder.e("", "")
                }
                // Failure reports the same check as success, so a caller cannot tell the two paths
                // apart from the Boolean alone.
                callback?.invoke(StringDecoder.h(type))
            }

            // The request-start event never reaches the caller's callback.
            override fun onAdRequest() {
                StringDecoder.e("", "")
            }
        })
    }
}
