package app.coroutine

import async.FailureResult
import async.LatestFetchContinuation
import scope.ScopedCoroutine
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Invokes [function] with the receiver and [coroutine] as its continuation. When the call
 * does not suspend, its result completes the coroutine right away.
 */
object CoroutineInvoker {
    @JvmStatic
    fun runBlockInScope(
        coroutine: ScopedCoroutine,
        receiver: ScopedCoroutine?,
        function: Function2<ScopedCoroutine?, ScopedCoroutine, Any?>
    ): Any? {
        val directResult: Any? = try {
            function.invoke(receiver, coroutine)
        } catch (t: Throwable) {
            FailureResult(false, t)
        }

        if (directResult !== COROUTINE_SUSPENDED) {
            val yielded = coroutine.tryComplete(directResult)
            if (yielded !== LatestFetchContinuation.waitingForChildren) {
                if (yielded is FailureResult) {
                    throw yielded.cause
                }
                return LatestFetchContinuation.unboxState(yielded)
            }
        }
        return COROUTINE_SUSPENDED
    }
}
