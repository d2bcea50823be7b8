package app.concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import coroutines.CoroutineScope
import coroutines.CoroutineStart
import executor.TaskExecutor
import kotlin.coroutines.CoroutineContext

/**
 * Runs [block] on this executor and exposes its result as a future.
 */
fun TaskExecutor.executeAsFuture(
  debugTag: String,
  block: () -> Any?
): ListenableFuture<Any?> {
  return CallbackToFutureAdapter.getFuture(FutureResolver(this, debugTag, block))
}

/**
 * Starts [block] in a coroutine and exposes its result as a future.
 */
fun launchFuture(
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Any?
): ListenableFuture<Any?> {
  return CallbackToFutureAdapter.getFuture(JobAsyncResult(context, CoroutineStart.DEFAULT, block))
}
