package app.concurrent


import com.seldetix.noaa.MyApplication
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.ComputableLiveData
import app.home.HomeCityFragment
import app.loading.LoadingDialogs
import app.payment.HomeFragment
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.presenter.MRAIDPresenter
import com.vungle.ads.internal.session.UnclosedAdDetector
import coroutines.Job
import privacy.SensitiveData
import shield.SafeGuard
import speech.TtsManager
import suggested.ClickListenerBinder
import suggested.ScreenObserver
import suggested.ViewTree
import tasks.PendingTask
import ui.MenuHostActivity
import util.RootViews
import voice.VoicePlayer

class SwitchRunnable(
    val payload: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (payload as Job?)?.cancel(null)
            1 -> PendingTask.runPending(payload as PendingTask)
            2 -> {
                if ((payload as VoicePlayer).engine != null) {
                    val audioFocusRequest = TtsManager.requests
                        .firstOrNull { it.id == TtsManager.currentId }
                    if (audioFocusRequest != null) {
                        StringUtil.join("", "")
                        StringUtil.join("", "")
                        TtsManager.currentId = -1L
                        audioFocusRequest.finish()
                    }
                }
            }
            3 -> androidx.fragment.app.H_2.c((payload as ArrayList<View>), 4)
            4 -> ComputableLiveData.b(payload as ComputableLiveData<*>)
            5 -> (payload as MenuHostActivity).invalidateOptionsMenu()
            6 -> AppLovinFullscreenActivity.b(payload as AppLovinFullscreenActivity)
            7 -> com.applovin.impl.adview.a_2.d(payload as WebView)
            8 -> MaxAdViewImpl.k (payload as MaxAdViewImpl)
            9 -> com.applovin.impl.sdk.b_2.a(payload as com.applovin.impl.sdk.b_2)
            10 -> com.applovin.impl.sdk.f_2.a(payload as com.applovin.impl.sdk.f_2)
            11 -> com.applovin.impl.sdk.k_2.j(payload as com.applovin.impl.sdk.k_2)
            12 -> {
                val reason = payload as com.facebook.appevents.o_2
                if (!SafeGuard.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        com.facebook.appevents.h_2.d(reason)
                    } catch (th: Throwable) {
                        SafeGuard.handleThrowable(com.facebook.appevents.h_2::class.java, th)
                    }
                }
            }
            13 -> AnalyticsClient.a(payload as VungleThreadPoolExecutor)
            14 -> MRAIDPresenter.c(payload as MRAIDPresenter)
            15 -> UnclosedAdDetector.c(payload as UnclosedAdDetector)
            16 -> (payload as HomeCityFragment).updateCardVisibility()
            17 -> {
                val fragment = payload as HomeFragment
                LoadingDialogs.dismissLoadingDialog(fragment)
                val message = MyApplication.appContext.getString(2131952643)
                Toast.makeText(MyApplication.appContext, message, Toast.LENGTH_SHORT).show()
                fragment.finish()
            }
            else -> {
                val monitor = (payload as ScreenObserver)
                if (!SafeGuard.isCrashing(ScreenObserver::class.java)) {
                    try {
                        try {
                            val rootView = RootViews.rootViewOf(monitor.activityRef.get())
                            val activity = monitor.activityRef.get()
                            if (rootView == null || activity == null) {
                                return
                            }
                            val views = ViewTree.clickableViews(rootView) as ArrayList<View>
                            val iterator = views.iterator()
                            while (iterator.hasNext()) {
                                val view = iterator.next()
                                if (SensitiveData.isSensitive(view)) {
                                    continue
                                }
                                val viewContent = ViewTree.textOf(view)
                                if (viewContent.length <= 0 || viewContent.length > 300) {
                                    continue
                                }
                                ClickListenerBinder.attach(view, rootView, activity.localClassName)
                            }
                        } catch (ignored: Exception) {
                        }
                    } catch (th: Throwable) {
                        SafeGuard.handleThrowable(ScreenObserver::class.java, th)
                    }
                }
            }
        }
    }
}
