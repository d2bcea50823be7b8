/*
 * Adapts several unrelated callback interfaces onto one untyped target, casting it in each
 * callback to the type that callback needs. The ad callbacks expect an InterstitialSession, the
 * Mintegral reward-video callbacks a MintegralRewardedAd, the install-referrer callbacks an
 * InstallReferrerClient, onOaid an OaidCollector, onSuccess a TaskRunner.SuccessCallback and
 * neighborsOf a ClassMapper. A callback whose target is of another type fails with
 * ClassCastException, so each instance must only be registered where its target matches. The
 * Mintegral callbacks keep the shared ready-key set of AdCacheProvider in step with each ad's load
 * and show state.
 */
package app.ads2

import android.os.RemoteException
import app.cache.AdCacheProvider
import app.core.SdkContext
import app.device.DeviceInfo
import app.graph.GraphWalk
import app.mapping.ClassMapper
import app.meta.ClassSymbol
import app.safety.SafeGuard
import app.tasks.TaskRunner
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.appevents.l_2
import com.google.android.gms.tasks.OnSuccessListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.tp.adx.sdk.util.InnerLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// kind selects which target the shared onMessage callback serves
class AdEventListener3(private val target: Any?, private val kind: Int) : AdEventListener,
    RewardVideoListener,
    GraphWalk.NeighborProvider,
    InstallReferrerStateListener,
    OnSuccessListener<Any?> {

    /**
     * Kind 6 is not 0, so onMessage only logs for this instance.
     */
    constructor(callback: TaskRunner.SuccessCallback) : this(callback, 6)

    constructor(referrerClient: InstallReferrerClient, listener: l_2.a_2.a?) : this(referrerClient, 3)

    override fun onAdClicked() {
        (target as InterstitialSession).handleClicked()
    }

    override fun onRevenue(value: Double) {
        // InterstitialSession is used here as an AdSession3, and the revenue is booked on its bid
        // under the session id.
        val adSession: AdSession3 = target as InterstitialSession
        adSession.bid.recordRevenue(value, adSession.sessionId)
    }

    override fun onShown() {
        val session: AdSession3 = target as InterstitialSession
        session.handleImpression()
        val bid = session.bid
        // Only bids from network ids 6, 11, 14 and 60 also pass their price to trackPrice; every
        // other network only records the impression.
        when (bid.networkId) {
            6, 11, 14, 60 -> session.trackPrice(bid.price)
        }
    }

    override fun onMessage(message: String?) {
        when (kind) {
            0 -> (target as InterstitialSession).reporter.reportMessage(message)
            else -> InnerLog.i("tradplus", "oaid errMsg = $message")
        }
    }

    override fun onPrice(price: Double) {
        (target as InterstitialSession).reporter.reportPrice(price)
    }

    override fun onPriceWithPrecision(price: Double, precision: Int) {
        (target as InterstitialSession).reporter.reportPriceWithPrecision(price, precision)
    }

    override fun onImpressionData(info: ImpressionInfo?) {
        (target as InterstitialSession).handleImpressionData(info)
    }

    override fun onRewarded(id: String?, name: String?, amount: Double, count: Int) {
        (target as InterstitialSession).reporter.reportReward(amount, id)
    }

    override fun onAdInfo(id: String?, code: Int, extra: String?) {
        (target as InterstitialSession).reporter.reportAdInfo(id)
    }

    override fun onError(code: Int, key: String?, value: String?) {
        (target as InterstitialSession).reporter.reportErrorCode(code)
    }

    override fun onStatus(status: Int) {
        (target as InterstitialSession).reporter.reportStatus(status)
    }

    override fun onNotice(text: String?) {
        (target as InterstitialSession).reporter.reportNotice(text)
    }

    override fun onTaskStarted(code: Int, key: String?, value: String?, success: Boolean) {
        (target as InterstitialSession).reporter.reportTaskStarted(success)
    }

    override fun onDetail(code: Int, key: String?, value: String?) {
        (target as InterstitialSession).reporter.reportDetail(key, value)
    }

    override fun onTaskFinished(code: Int, key: String?, value: String?, success: Boolean) {
        (target as InterstitialSession).reporter.reportTaskFinished(success)
    }

    override fun onClosed(reason: Int) {
        // With close-once on, the first call sets closed and later calls return early, so
        // handleClosed runs once per session; with it off, every close callback reaches
        // handleClosed.
        val closeOnce = AdFeatures.isCloseOnce()
        val session = target as InterstitialSession
        if (closeOnce) {
            if (session.closed) return
            session.closed = true
        }
        session.handleClosed(reason)
        // Release is posted to the main dispatcher after handleClosed has run, and it is skipped
        // entirely for network id 22.
        if (session.bid.networkId != 22) GlobalScope.launch(Dispatchers.Main) { session.release() }
    }

    override fun onReward(status: Int) {
        (target as InterstitialSession).handleReward(status)
    }

    override fun onShowFailed(code: Int, message: String?) {
        (target as InterstitialSession).handleShowFailed(code, message)
    }

    override fun onLoadFailed(code: Int, message: String?) {
        (target as InterstitialSession).handleLoadFailed(code, message)
    }

    override fun onLoaded() {
        (target as InterstitialSession).handleLoaded()
    }

    override fun onStateChanged(state: Int) {
        (target as InterstitialSession).handleStateChanged(state)
    }

    override fun onAdShow(ids: MBridgeIds?) {
        // A shown ad is no longer ready, so its key leaves the shared ready set; without a cache
        // key or a current provider only handleShown runs.
        val ad = target as MintegralRewardedAd
        val key = ad.cacheKey
        if (key != null) {
            AdCacheProvider.current()?.readyKeys?.remove(key)
        }
        ad.handleShown()
    }

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        val ad: BaseAdLoader = target as MintegralRewardedAd
        // Any view that is not marked complete, including a null RewardInfo, reports reward status
        // 0; the reward is sent to the ad's listener before handleClosed(0).
        if (info != null && info.isCompleteView) {
            (ad.listener as AdEventListener).onReward(1)
        } else {
            (ad.listener as AdEventListener).onReward(0)
        }
        ad.handleClosed(0)
    }

    override fun onVideoAdClicked(ids: MBridgeIds?) {
        (target as MintegralRewardedAd).handleClicked()
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds?) {
        val ad = target as MintegralRewardedAd
        val key = ad.cacheKey
        // Adding the key on video load keeps readyKeys in step with loaded ads that have not been
        // shown; onAdShow, onVideoLoadFail and onShowFail remove it again.
        if (key != null) {
            AdCacheProvider.current()?.readyKeys?.add(key)
        }
        ad.handleLoaded()
    }

    override fun onLoadSuccess(ids: MBridgeIds?) {
    }

    override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
        val ad = target as MintegralRewardedAd
        val key = ad.cacheKey
        if (key != null) {
            AdCacheProvider.current()?.readyKeys?.remove(key)
        }
        // The load failure is passed on with code -1 and the network's message.
        ad.handleLoadFailed(-1, message)
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        val ad = target as MintegralRewardedAd
        val key = ad.cacheKey
        if (key != null) {
            AdCacheProvider.current()?.readyKeys?.remove(key)
        }
        // The show failure is reported with code 0 after the key is removed.
        ad.handleShowFailed(0, message)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // When SafeGuard blocks this instance, nothing is written and the connection is left open.
        if (SafeGuard.isBlocked(this)) return
        val referrerClient = target as InstallReferrerClient
        try {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val response: ReferrerDetails
                    try {
                        // A RemoteException while reading the details leaves the handler at once,
                        // so endConnection is not reached on that path.
                        response = referrerClient.installReferrer
                    } catch (ignored: RemoteException) {
                        return
                    }
                    val referrerUrl: String? = response.installReferrer
                    // The referrer is stored only when it contains "fb" or "facebook"; other
                    // referrers still mark the update as done.
                    if (referrerUrl != null && (referrerUrl.contains("fb") || referrerUrl.contains("facebook"))) {
                        SdkContext.get().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .edit().putString("install_referrer", referrerUrl).apply()
                    }

                    // is_referrer_updated is set only on OK and FEATURE_NOT_SUPPORTED; any other
                    // response code leaves it unset.
                    SdkContext.get().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }

                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    SdkContext.get().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }
            }

            try {
                // The connection is closed for every response code that reaches here, and errors
                // while closing are ignored.
                referrerClient.endConnection()
            } catch (ignored: Exception) {
            }
        } catch (th: Throwable) {
            // Any other throwable is passed to SafeGuard instead of reaching the referrer client's
            // caller.
            SafeGuard.report(this, th)
        }
    }

    fun onOaid(isOaidTrackLimited: Boolean, oaid: String?) {
        InnerLog.i("tradplus", "oaid = $oaid isOaidTrackLimited = $isOaidTrackLimited")
        // The OAID and its limit-tracking flag are written into the collector's DeviceInfo,
        // overwriting earlier values.
        val deviceInfo = (target as OaidCollector).deviceInfo as DeviceInfo
        deviceInfo.oaid = oaid
        deviceInfo.oaidTrackLimited = isOaidTrackLimited
    }

    override fun onSuccess(obj: Any?) {
        (target as TaskRunner.SuccessCallback).invoke(obj)
    }

    override fun neighborsOf(node: Any?): Iterable<Any> {
        // Each supertype whose declaration originates from a ClassSymbol becomes a neighbour after
        // mapping; other origins are dropped by mapNotNull, and a null mapping keeps the unmapped
        // symbol.
        return (node as ClassSymbol).typeHead().getSupertypes().mapNotNull { type ->
            (type.head().declaration()?.origin() as? ClassSymbol)?.let {
                (target as ClassMapper).map(it) ?: it
            }
        }
    }
}
