package app.ads2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// 基于 Google AdView 的横幅广告适配器
class GoogleBannerAdapter(pars: AdHolderParams) : AdAdapter(pars) {
    val loadGate = RequestGate(adConfig, AdFormat.TYPE_BANNER)
    var adView: AdView? = null
    var ecpm: Double = -1.0
    var ecpmText: String = ""
    var bidPrice: Double = -1.0
    val session = AdSession()

    var adType2: Int = 0
    var reloadPending: Boolean = false
    var shown: Boolean = false
    var extraInfo: String = ""
    var lastPrice: String = ""
    var pageId: String = ""
    override fun sendResult(requestId: String, noLimit: Boolean, extra: HashMap<String, Any>) {
        // pageId is set before the gate check, so it changes even when the request is refused.
        pageId = (extra["jraj"]?.toString() ?: requestId)
        if (loadGate.checkAllowed(this, requestId)) {
            try {
                // The price arrives in hundredths, so "250" gives an ecpm of 2.5. A value that
                // doesn't parse is caught and leaves ecpm at its previous value, -1.0 at first.
                ecpmText = extra["crhjH7mc"].toString()
                if (ecpmText.length > 0) {
                    ecpm = ecpmText.toDouble() / 100
                }
                val t = extra["type_banner"]
                if (t != null) adType2 = Integer.valueOf((t as Number).toInt())
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            val v = extra["vvau"] as? String
            extraInfo = v ?: ""

            if (adType2 != 0) AdSdkContext.application
            var h: Context? = AdSdkContext.getContext()

            if (h == null ) {
                h = AdSdkContext.getContext()
            }

            val context = h
            if (context != null) {
                // Loading runs on the main thread. With no context, failure -10008 is reported
                // instead.
                GlobalScope.launch(Dispatchers.Main) {
                    BannerLoader(
                        requestId,
                        owner = this@GoogleBannerAdapter,
                        context

                    ).run()
                }
            } else {
                notifyFailure(-10008, "ERROR_LOAD_NULL")
            }
        }
    }

    override fun showWithContainer(activity: Activity, container: ViewGroup): Boolean {
        shown = true
        val adView1 = adView
        if (adView1 != null) {
            // The view is removed from its previous parent first, because an Android View can have
            // only one parent and addView would throw otherwise.
            if (adView1.parent is ViewGroup) {
                (adView1.parent as ViewGroup).removeView(adView1)
            }
            container.visibility = View.VISIBLE
            container.removeAllViews()
            container.addView(adView1)
            // When reloadPending is set, onPrepare runs only after the view is attached.
            if (reloadPending) onPrepare()
            return true
        } else {
            return false
        }
    }

    override fun destroy() {
        // View teardown is posted to the main thread, while shown and reloadPending are reset at
        // once.
        GlobalScope.launch(Dispatchers.Main) {
            if (adView?.parent is ViewGroup) {
                (adView?.parent as ViewGroup).removeAllViews()
            }
            adView?.destroy()
            adView = null
        }
        shown = false
        reloadPending = false
    }

    override fun isReady3(): Boolean {
        return adView == null
    }

    override fun pause() {}
}
