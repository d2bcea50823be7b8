/*
 * Runs a suspend block in the given scope and routes its outcome into a CallbackToFutureAdapter
 * completer: a normal return sets the value, a CancellationException cancels the linked future,
 * and any other throwable becomes the future's exception.
 */
package app.concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter
import coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class FutureCoroutine(
  private val scope: CoroutineScope,
  private val block: suspend CoroutineScope.() -> Any?,
  private val completer: CallbackToFutureAdapter.Completer<Any?>
) {

  suspend fun run() {
    try {
      this.completer.set(this.block.invoke(this.scope))
    } catch (ce: CancellationException) {
      this.completer.attemptedSetting = true
      // Cancel the linked future and release the completer's references
      val f = this.completer.future
      if (f != null) {
        // The completer's references are cleared only when the delegate accepts the cancel; if
        // cancel returns false they stay set.
        if (f.delegate.cancel(true)) {
          this.completer.tag = null
          this.completer.future = null
          this.completer.cancellationFuture = null
        }
      }
    } catch (e: Throwable) {
      this.completer.setException(e)
    }
  }

}
