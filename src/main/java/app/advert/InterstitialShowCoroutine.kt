/*
 * Decides whether an interstitial ad may be shown for a request and, if so, shows it behind a
 * loading dialog. showInt runs a chain of gates (premium status, purchase gate, stored config for
 * the request id, refresh window, attempt limit), and any gate that stops the flow reports
 * onComplete to the listener and returns. Past the gates it starts loading, shows the dialog, arms
 * a 20-second timeout and suspends until the ad is ready, then shows it. Ref flags are shared by
 * the timeout job, the wrapped callbacks, a lifecycle observer and the main path, and they decide
 * which of these may still show the ad or report a result.
 */
package app.advert

import ads2.AdLoader
import ads2.LoadingDialogFragment
import advert.gather.GatherManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import app.mirevel.AttemptLimiter
import app.mirevel.PurchaseGate
import app.mirevel.RefreshGate
import callback.ResultCallback
import app.concurrent.GeneralHelpers
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import request.AdRequest2
import app.state.AppState
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The listener may be null; every report goes through a safe call, so with no listener the flow
 * still runs but nothing is told.
 */
class InterstitialShowCoroutine(
    private val listener: ResultCallback?,
    private val request: AdRequest2,
    private val activity: FragmentActivity,
) {
    suspend fun CoroutineScope.showInt() {

        val keyAdm = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        // True only when both flags are true. Each flag is read from storage once and kept in
        // AppState, so later calls use the cached value. Because of the short-circuiting &&, a
        // false first flag means the second flag is neither read nor cached.
        val premiumUser = run {
            val cached = AppState.flagCache
            if (cached == null) {
                val computed: Boolean = LocalStore.hasStoredFlag()

                AppState.flagCache = computed
                computed
            } else cached
        } && run {
            val cached2 = AppState.valueCache
            if (cached2 == null) {
                val computed = LocalStore.store.readBoolean(StringDecoder.decode("", ""), false)
                AppState.valueCache = computed
                computed
            } else cached2
        }
        if (premiumUser) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            listener?.onComplete()
            return
        }
        if (!PurchaseGate.canProceed(keyAdm, false)) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            listener?.onComplete()
            return
        }

        if (GatherManager.getStore().hasConfig(request.id)) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            val adId = request.id
            StringDecoder.decode("", "")
            listener?.onComplete()
            return
        }

        // A non-null result ends the flow: an alert is shown with the remaining milliseconds
        // before the listener is told the flow is complete.
        RefreshGate.readIfFresh(request.id)?.let { remainingMs ->
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            AlertContinuation.show(request.id, remainingMs)
            listener?.onComplete()
            return
        }

        if (!AttemptLimiter.isAllowed(StringDecoder.decode("", ""))) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            AlertContinuation.show(request.id, StringDecoder.decode("", ""))
            listener?.onComplete()
            return
        }

        val dialog = LoadingDialogFragment()
        // Ref boxes give the timeout coroutine, the callback object, the observer and the main
        // path one shared mutable flag each.
        val done = Ref.BooleanRef()
        val timedOut = Ref.BooleanRef()

        // Gives up after 20 seconds unless a result arrived in the meantime
        val timeoutJob = launch {
            // This job runs alongside the suspension at waitUntilReady; a final result that
            // arrives within 20 seconds sets done and cancels it, so the listener is not told
            // twice.
            delay(20.seconds)
            if (!done.element) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                timedOut.element = true
                dialog.dismissLoading()
                listener?.onComplete()
            }
        }

        // Wraps the listener: a final result marks done and stops the timeout before it is
        // forwarded, while progress is only passed through.
        val callbacks = object : ResultCallback {
            override fun onComplete() {
                done.element = true
                timeoutJob.cancel()
                listener?.onComplete()
            }
            override fun onProgress(progress: Float) {
                listener?.onProgress(progress)
            }
            override fun onLoadResult(success: Boolean) {
                done.element = true
                timeoutJob.cancel()
                listener?.onLoadResult(success)
            }
        }

        // Loading runs in a fresh MainScope, so cancelling the caller's scope does not stop it.
        MainScope().launch {
            GatherManager.getStore().loadInt(keyAdm)
        }

        val registry = activity.lifecycle
        val fragMan = activity.supportFragmentManager
        dialog.show(fragMan)
        val done2 = Ref.BooleanRef()
        var shouldShow = Ref.BooleanRef()
        var alertId = Ref.BooleanRef()

        val waitStart = System.currentTimeMillis()

        val adHash = Ref.ObjectRef<String>()
        adHash.element = ""

        // On resume, dismisses the dialog once the main path has finished and shows the ad only if
        // shouldShow is set, then unregisters itself. A pause marks the activity as having left
        // the foreground.
        registry.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
                super.onResume(owner)
                if (done2.element) dialog.dismissLoading()
                if (!shouldShow.element) return
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                MainScope().launch {
                    AdLoader.showAd(
                        placement = keyAdm,
                        activity = activity,
                        notAvailableReason = adHash.element,
                        failReason = waitStart,
                        request = request,
                        callback = callbacks
                    )
                }
                registry.removeObserver(this)
            }

            override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
                super.onPause(owner)
                alertId.element = true
            }

            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                super.onDestroy(owner)
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                dialog.dismissLoading()
            }
        })

        StringDecoder.logAdEvent(GeneralHelpers.labelForCode(6), request.id, true)
        StringDecoder.decode("", "")

        // The ready result is also stored in adHash so that a show started from onResume passes
        // the same value.
        val admHash = AdLoader.waitUntilReady(keyAdm)
        adHash.element = admHash

        // If the activity paused during the wait, the direct show is skipped; done2 lets the next
        // onResume dismiss the dialog.
        if (alertId.element) {
            done2.element = true
            return
        }

        // The timeout has already dismissed the dialog and reported completion, so no ad is shown
        // this late.
        if (timedOut.element) {
            shouldShow.element = false
            done2.element = true
            return
        }

        AdLoader.showAd(
            placement = keyAdm,
            activity = activity,
            notAvailableReason = admHash,
            failReason = waitStart,
            request = request,
            callback = callbacks
        )

        // The dialog is dismissed only after a 100 ms pause that follows showAd, and done2 is set
        // last.
        delay(100L)
        dialog.dismissLoading()
        done2.element = true
    }
}
