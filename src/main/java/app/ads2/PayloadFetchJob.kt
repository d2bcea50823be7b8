/*
 * Turns TPInterstitial.getPayload's callback into a suspending call that returns the payload
 * string, or null on failure.
 */
package app.ads2

import com.tradplus.ads.mgr.PayloadListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class PayloadFetchJob(
    private val interstitial: TPInterstitial,
    private val placementId: String,
    private val extra: String
) {
    suspend fun fetchPayload(): String? = suspendCancellableCoroutine { continuation ->
        val atomicBoolean = AtomicBoolean(false)
        interstitial.getPayload(object : PayloadListener {
            override fun onPayloadResult(resultCode: String?, success: Int) {
                // Only the first callback resumes the continuation. A second resume would throw
                // IllegalStateException.
                if (atomicBoolean.getAndSet(true)) return
                // Success needs code 0 and a non-empty result; for example, success 0 with ""
                // resumes with null.
                if (success == 0 && !resultCode.isNullOrEmpty()) {
                    continuation.resume(resultCode)
                } else {
                    continuation.resume(null)
                }
            }
        })
    }
}
