package app.advert

import ads2.AdLoader
import ads2.LoadingDialogFragment
import advert.gather.GatherManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import app.mirevel.AttemptLimiter
import app.mirevel.PurchaseGate
import app.mirevel.RefreshGate
import app.adstate.AdStateRepository
import app.callback.ResultCallback
import app.concurrent.EventCodes
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.request.AdRequest2
import app.state.AppState
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialShowCoroutine(
    private val listener: ResultCallback?,
    private val request: AdRequest2,
    private val activity: FragmentActivity,
) {
    suspend fun CoroutineScope.showInt() {

        val keyAdm = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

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
            listener?.onDone()
            return
        }
        if (!PurchaseGate.canProceed(keyAdm, false)) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            listener?.onDone()
            return
        }

        if (AdStateRepository.store.hasConfig(request.adId)) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            val adId = request.adId
            StringDecoder.decode("", "")
            listener?.onDone()
            return
        }

        RefreshGate.readIfFresh(request.adId)?.let { remainingMs ->
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            AlertContinuation.show(request.adId, remainingMs)
            listener?.onDone()
            return
        }

        if (!AttemptLimiter.isAllowed(StringDecoder.decode("", ""))) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            AlertContinuation.show(request.adId, StringDecoder.decode("", ""))
            listener?.onDone()
            return
        }

        val dialog = LoadingDialogFragment()
        val done = Ref.BooleanRef()
        val timedOut = Ref.BooleanRef()

        // Gives up after 20 seconds unless a result arrived in the meantime
        val timeoutJob = launch {
            delay(20.seconds)
            if (!done.element) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                timedOut.element = true
                dialog.dismissLoading()
                listener?.onDone()
            }
        }

        val callbacks = object : ResultCallback {
            override fun onDone() {
                done.element = true
                timeoutJob.cancel()
                listener?.onDone()
            }
            override fun onProgress(progress: Float) {
                listener?.onProgress(progress)
            }
            override fun onDismissed(success: Boolean) {
                done.element = true
                timeoutJob.cancel()
                listener?.onDismissed(success)
            }
        }

        MainScope().launch {
            GatherManager.awaitGatherResult(keyAdm)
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

        registry.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
                super.onResume(owner)
                if (done2.element) dialog.dismissLoading()
                if (!shouldShow.element) return
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                MainScope().launch {
                    AdLoader.showAd(
                        key = keyAdm,
                        activity = activity,
                        adHash = adHash.element,
                        timeStartWaitingAd = waitStart,
                        adRequest = request,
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

        StringDecoder.report(EventCodes.of(6), request.adId, true)
        StringDecoder.decode("", "")

        val admHash = AdLoader.waitUntilReady(keyAdm)
        adHash.element = admHash

        if (alertId.element) {
            done2.element = true
            return
        }

        if (timedOut.element) {
            shouldShow.element = false
            done2.element = true
            return
        }

        AdLoader.showAd(
            key = keyAdm,
            activity = activity,
            adHash = admHash,
            timeStartWaitingAd = waitStart,
            adRequest = request,
            callback = callbacks
        )

        delay(100L)
        dialog.dismissLoading()
        done2.element = true
    }
}
