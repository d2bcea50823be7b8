package app.ads5

import app.mirevel.PurchaseGate
import app.concurrent.StringDecoder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the ad loader reports whether an ad for [adUnitId] is ready.
 * Returns false at once when [PurchaseGate] refuses.
 */
object AdReadyWaiter {

    init {
        StringDecoder.decode("", "")
    }

    suspend fun awaitAdReady(
        adUnitId: String,
        gateFlag: Boolean,
    ): Boolean {
        if (!PurchaseGate.canProceed(adUnitId, gateFlag)) return false
        StringDecoder.decode("", "")

        return suspendCancellableCoroutine { cont ->
            val resumed = AtomicBoolean(false)
            val cb = ResumeCallback(0, resumed, cont)
            val requestKey = adUnitId + StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            val request = AdRequestCallback(requestKey, cb)
            AdHolder.adManager.loadAd(false, request)
        }
    }
}
