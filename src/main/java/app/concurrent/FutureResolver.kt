/*
 * Serves both as the resolver given to CallbackToFutureAdapter.getFuture and as a listener with
 * method a, casting its three untyped constructor values to whatever each role needs. On the
 * future path, one AtomicBoolean is shared between a cancellation listener and a type 0
 * TaskRunnable that fills the completer on the executor.
 */
package app.concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.applovin.impl.d2_2
import com.applovin.impl.j2_2
import com.applovin.impl.k2_2
import executor.TaskExecutor
import serial.SerialExecutor
import java.util.concurrent.atomic.AtomicBoolean

class FutureResolver(
    val executor: Any?,
    val result: Any?,
    val block: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, k2_2.a_2 {

  /**
   * Passes the three stored values, cast to the target's parameter types, plus both arguments
   * straight through.
   */
  override fun a(adInfo: d2_2, mediationProvider: j2_2) {
    com.applovin.impl.o_2.d(
      executor as com.applovin.impl.o_2,
      result as com.applovin.impl.sdk.k_2,
      block as com.applovin.impl.m_2,
      adInfo,
      mediationProvider
    )
  }

  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    val completed = AtomicBoolean(false)
    val resolveListener = ResultKt(completed, 0)
    // Notified on the direct executor once the future gets cancelled
    val executeRunnable = ResultCoroutine.INSTANCE
    completer.cancellationFuture?.addListener(resolveListener, executeRunnable)
    val resolveRunnable = TaskRunnable(completed, 0, completer, block as () -> Any?)
    (executor as TaskExecutor as SerialExecutor).execute(resolveRunnable)
    // getFuture uses this return value as the future's debug tag, so a non-String result throws
    // ClassCastException.
    return result as String
  }
}
