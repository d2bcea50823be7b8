/*
 * A Runnable whose type picks one of several deferred calls, with its three untyped fields cast
 * differently in each branch. Types 0 and 1 complete a CallbackToFutureAdapter completer from a
 * zero-argument block, reading a shared AtomicBoolean first and skipping the work once it is true.
 * FutureResolver builds type 0 directly and gives the same flag to its cancellation listener.
 */
package app.concurrent

import adload.LoadCallback
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.eventlog.EventLogger
import app.telemetry.EventBase
import com.applovin.impl.a1_2
import com.applovin.impl.l2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.google.gson.JsonElement
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.model.Placement
import com.vungle.ads.internal.network.Response
import java.util.concurrent.atomic.AtomicBoolean

class TaskRunnable(
    val completed: Any?,
    val type: Int,
    val executor: Any?,
    val block: Any?
) : Runnable {

  /**
   * Builds a type 1 instance; the block is cast to s_2 here, so a mismatched block fails at
   * construction, before the runnable is queued.
   */
  constructor(completed: AtomicBoolean, executor: CallbackToFutureAdapter.Completer<Any?>, block: () -> Any?) : this(completed, 1,
    executor, block as kotlin.jvm.internal.s_2
  )

  override fun run() {
    // Any type outside 0 to 7, negatives included, reaches the last branch and is cast to its
    // argument types instead of being ignored.
    when (this.type) {
      0 -> {
        val completer = this.executor as CallbackToFutureAdapter.Completer<Any?>
        val task = this.block as () -> Any?
        if (!(this.completed as AtomicBoolean).get()) {
          try {
            completer.set(task.invoke())
          } catch (ex: Throwable) {
            completer.setException(ex)
          }
        }
      }
      1 -> {
        val completer = this.executor as CallbackToFutureAdapter.Completer<Any?>
        val task = this.block as kotlin.jvm.internal.s_2
        if (!(this.completed as AtomicBoolean).get()) {
          try {
            completer.set((task as () -> Any?).invoke())
          } catch (ex: Throwable) {
            completer.setException(ex)
          }
        }
      }
      // Here completed is the container, executor is the view and block is the animation record;
      // endViewTransition runs before the record is passed on.
      2 -> {
        val container = this.completed as ViewGroup
        val animationInfo = this.block as androidx.fragment.app.e_2.a_2
        container.endViewTransition(this.executor as View)
        animationInfo.c.a.c(animationInfo)
      }
      // Types 3 to 6 only cast the three fields to a static method's parameter types and forward
      // them.
      3 -> a1_2.c(this.completed as a1_2, this.executor as com.applovin.impl.sdk.ad.b_2, this.block as LoadCallback)
      4 -> l2_2.B(
        this.completed as MaxAdReviewListener, this.executor as String,
        this.block as MaxAd
      )
      5 -> com.applovin.impl.mediation.h_2.b(this.completed as com.applovin.impl.mediation.h_2,
        this.executor as MaxAdapterResponseParameters,
        this.block as Activity
      )
      6 -> `DefaultAdLoader$fetchAdMetadata$1`.b(this.completed as DefaultAdLoader,
        this.executor as Placement, this.block as Response<*>
      )
      // Here executor carries the JSON payload and block the event that record receives with it.
      7 -> (this.completed as EventLogger).record(this.executor as JsonElement, this.block as EventBase)
      else -> com.anythink.basead.webtemplet.a.c_2.a(
        this.completed as com.anythink.basead.webtemplet.a.c_2,
        this.executor as com.anythink.basead.webtemplet.e_2,
        this.block as String
      )
    }
  }

}
