package app.advert

import app.concurrent.StringDecoder

/** Notes that the interstitial of [adId] was not requested, and why (a cap or the wait still running). */
object AlertContinuation {
    @JvmStatic
    fun show(adId: String, reason: String) {
        StringDecoder.logAdEvent(reason, adId, false)
    }
}
