/*
 * Turns TPSplash.getPayload's callback into a cancellable suspending call. Each request builds a
 * fresh AtomicBoolean and SplashPayloadCallback and hands the callback to getPayload. The callback
 * then resumes the waiting coroutine once, with the payload or with null.
 */
package app.ads2

import com.tradplus.ads.mgr.PayloadListener
import com.tradplus.ads.open.splash.TPSplash
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SplashPayloadRequest(
    private val splashLoader: TPSplash,
    private val instanceId: String,
    private val waterfallName: String,
) {

    /**
     * 挂起等待 getPayload 回调，返回 payload（或 null）。
     */
    suspend fun request(): String? = suspendCancellableCoroutine { cont ->
        val done = AtomicBoolean(false)
        val listener = SplashPayloadCallback(
            done = done,
            instanceId = instanceId,
            waterfallName = waterfallName,
            cont = cont,
        )
        splashLoader.getPayload(listener)
    }

    private class SplashPayloadCallback(
        private val done: AtomicBoolean,
        @Suppress("unused")
        private val instanceId: String,
        @Suppress("unused")
        private val waterfallName: String,
        private val cont: Continuation<String?>,
    ) : PayloadListener {

        override fun onPayloadResult(payload: String?, errorCode: Int) {
            // Only the first callback resumes, because resuming a continuation twice throws
            // IllegalStateException.
            if (done.getAndSet(true)) return
            // An errorCode of 0 with a non-empty payload returns the payload; any other errorCode,
            // or a null or empty payload, returns null.
            if (errorCode == 0 && !payload.isNullOrEmpty()) {
                cont.resume(payload)
            } else {
                cont.resume(null)
            }
        }
    }
}
