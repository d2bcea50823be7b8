/*
 * Loads a splash ad for one placement through the MBridge splash handler and forwards its load,
 * show, click and dismiss events to the owning MintegralSplashAd. The placement id is added to the
 * tracker's trackedBids when a load succeeds and removed when loading fails, showing fails or the
 * ad is shown. load3 builds the handler, attaches both listeners and stores it on the owner. The
 * preload itself runs inside a block passed to W6.f_2.d.
 */
package app.ads2

import android.text.TextUtils
import android.view.View
import app.core.AdSdk
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds

class SplashLoader(
    val owner: MintegralSplashAd,
    private val placementId: String?,
    private val token: String?
) {
    suspend fun load3() {
        val handler = MBSplashHandler("", placementId).apply {
            this.setLoadTimeOut(30L)
            this.setSplashLoadListener(object : MBSplashLoadListener {
                override fun onLoadFailed(p0: MBridgeIds?, p1: String?, p2: Int) {
                    placementId?.let {
                        AdSdk.getTracker()?.trackedBids?.remove(it)
                    }
                    // The owner always gets code -1; the SDK message and its integer argument are
                    // folded into the error text.
                    owner.onAdLoadFailed(-1, "msg : $p1 | reqType : $p2")
                }

                override fun onLoadSuccessed(p0: MBridgeIds?, p1: Int) {
                    placementId?.let {
                        AdSdk.getTracker()?.trackedBids?.add(it)
                    }
                    owner.onAdLoaded()
                }

                override fun isSupportZoomOut(p0: MBridgeIds?, p1: Boolean) {
                }
            })
            this.setSplashShowListener(object : MBSplashShowListener {

                override fun onAdClicked(p0: MBridgeIds?) {
                    owner.onAdClicked()
                }

                override fun onAdTick(p0: MBridgeIds?, p1: Long) {}

                override fun onDismiss(p0: MBridgeIds?, p1: Int) {
                    // The container is hidden before onAdDismissed runs, and a null container is
                    // skipped here.
                    owner.container?.visibility = View.GONE
                    owner.onAdDismissed(0)
                }

                override fun onShowFailed(p0: MBridgeIds?, p1: String?) {
                    placementId?.let {
                        AdSdk.getTracker()?.trackedBids?.remove(it)
                    }
                    owner.onError(0, "msg : $p1")
                }

                override fun onShowSuccessed(p0: MBridgeIds?) {
                    placementId?.let {
                        AdSdk.getTracker()?.trackedBids?.remove(it)
                    }
                    owner.onAdShown()
                }

                override fun onZoomOutPlayFinish(p0: MBridgeIds?) {
                    // Requires owner.container to be non-null when zoom-out play finishes.
                    owner.container!!.visibility = View.GONE
                }

                override fun onZoomOutPlayStart(p0: MBridgeIds?) {
                }
            })
        }
        // Stored before the preload block is scheduled, because that block reads the handler back
        // through owner.splashHandler.
        owner.splashHandler = handler
        W6.f_2.d(b7.t_2.a) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
            // plain preLoad.
            if (TextUtils.isEmpty(token)) {
                owner.splashHandler!!.preLoad()
            } else {
                owner.splashHandler!!.preLoadByToken(token)
            }
        }
    }
}
