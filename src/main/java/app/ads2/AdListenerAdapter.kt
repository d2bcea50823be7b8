/*
 * Adapts many ad SDK and app callback interfaces onto one object. It casts the held target to the
 * type that the integer mode selects and forwards each event to it. Mode 1 targets are treated as
 * FullscreenSession, and most callbacks send every other mode to AdLoaderWrapper, with exceptions
 * for clicks, closes, completion and rewards. The MBridge interstitial callbacks ignore mode, cast
 * the target to InterstitialAdapter, and keep readyKeys in the shared AdState loaded cache in step
 * with load and show outcomes before notifying the adapter. A target whose type does not match
 * what a callback expects for its mode throws ClassCastException at that cast.
 */
package app.ads2

import advert.gather.AdEventSink
import advert.gather.PrefProvider
import app.ads7.TrackingAdListener
import app.concurrent.StringDecoder
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import dialog.Dismissible
import admodel.AdError2
import admodel.AdInfo
import callback.AdCallback
import state.AdState

/**
 * Forwards callbacks of several ad listener interfaces to [target]; [mode] tells which kind of target it is.
 */
class AdListenerAdapter(
    val target: Any?,
    val mode: Int
) : OnAdLoaderListener,
    PAGNativeAdInteractionListener,
    AdEventSink,
    AdCallback,
    Dismissible,
    NewInterstitialListener {

    /**
     * The tag argument is not kept; this form always fixes mode at 5, so every mode-switched
     * callback takes its fallback branch, e.g. onAdClicked casts to TrackingAdListener and onDone
     * to AdEventSink.
     */
    constructor(target: AdEventSink, tag: String) : this(target, 5)

    /**
     * Modes 1 and 2 call handleClick on the session or wrapper, and mode 3 notifies the holder's
     * host only when host is non-null. Every other mode forwards to TrackingAdListener.
     */
    override fun onAdClicked() {
        when (mode) {
            1 -> (target as FullscreenSession).handleClick()
            2 -> (target as AdLoaderWrapper).handleClick()
            3 -> {
                val h = target as NativeAdHolder2
                h.host?.notifyClick()
            }
            else -> (target as TrackingAdListener).onAdClicked()
        }
    }

    /**
     * Auto-loading is switched on through PrefProvider before the TrackingAdListener hears of the
     * close, so the setting is already in place when the listener reacts.
     */
    override fun onAdClosed() {
        val cfg = PrefProvider.storeHolder
        PrefProvider.autoLoadOn(StringDecoder.decode("", ""))
        (target as TrackingAdListener).onAdClosed()
    }

    /**
     * Unlike onAdClosed, this forwards to the AdEventSink form of onAdClosed and does not touch
     * the auto-load setting.
     */
    override fun onAdClose() {
        val ctx = StringDecoder.decode("", "")
        (target as AdEventSink).onAdClosed()
    }

    override fun onAdReward() {
        val ctx = StringDecoder.decode("", "")
    }

    /**
     * Both branches mark the show first and then push the stored price only for ad types 11, 6, 14
     * and 60. For example, adType 14 with price 2.5 calls updatePrice(2.5), while adType 22 skips
     * the price update.
     */
    override fun onShown() {
        when (mode) {
            1 -> {
                val fs = target as FullscreenSession
                fs.onShow()
                val d = fs.adData
                if (d.adType == 11 || d.adType == 6 || d.adType == 14 || d.adType == 60) {
                    fs.updatePrice(d.price)
                }
            }
            else -> {
                val aw = target as AdLoaderWrapper
                aw.onShow()
                val d = aw.adData
                if (d.adType == 11 || d.adType == 6 || d.adType == 14 || d.adType == 60) {
                    aw.updatePrice(d.price)
                }
            }
        }
    }

    /**
     * Mode 4 sets auto-load via PrefProvider and then calls TrackingAdListener.onDone. Every other
     * mode, including 5 from the secondary constructor, calls AdEventSink.onDone.
     */
    override fun onDone() {
        when (mode) {
            4 -> {
                val cfg = PrefProvider.storeHolder
                PrefProvider.autoLoadOn(StringDecoder.decode("", ""))
                (target as TrackingAdListener).onDone()
            }
            else -> {
                val ctx = StringDecoder.decode("", "")
                (target as AdEventSink).onDone()
            }
        }
    }

    override fun onRetry(salt: Int) {
        when (mode) {
            1 -> (target as FullscreenSession).handleRetry(salt)
            else -> (target as AdLoaderWrapper).handleRetry(salt)
        }
    }

    override fun onRewarded() {
        (target as TrackingAdListener).onRewarded()
    }

    override fun onRewardFail(code: Int, msg: String) {
        val cfg = PrefProvider.storeHolder
        PrefProvider.autoLoadOn(StringDecoder.decode("", ""))
        (target as TrackingAdListener).onRewardFail(code, msg)
    }

    /**
     * Only msg and extra reach the reporter; the code argument is not passed on.
     */
    override fun onMessageReport(code: Int, msg: String, extra: String) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportMessage(msg, extra)
            else -> (target as AdLoaderWrapper).reporter.reportMessage(msg, extra)
        }
    }

    /**
     * Only the numeric code reaches the reporter; tag and extra are not passed on.
     */
    override fun onLoadDetail(code: Int, tag: String, extra: String) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportDetail(code)
            else -> (target as AdLoaderWrapper).reporter.reportDetail(code)
        }
    }

    override fun onLoadFail(code: Int, msg: String) {
        when (mode) {
            1 -> (target as FullscreenSession).handleLoadFail(code, msg)
            else -> (target as AdLoaderWrapper).handleLoadFail(code, msg)
        }
    }

    /**
     * The reporter takes cpm first and platform second; source and flag are not passed on.
     */
    override fun onPriceReport(platform: String, source: String, cpm: Double, flag: Int) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportPrice(cpm, platform)
            else -> (target as AdLoaderWrapper).reporter.reportPrice(cpm, platform)
        }
    }

    override fun onImpression(tag: Int, state: String, cls: String, valid: Boolean) {
        val fs = mode
    }

    /**
     * Mode 1 always reports a start of 0 whatever total is. Other modes pass total through and,
     * unless adData.adType is 22, hand a RefreshLambda bound to the wrapper to W6.f_2.b.
     */
    override fun onPlayStart(total: Int) {
        when (mode) {
            1 -> (target as FullscreenSession).handlePlayStart(0)
            else -> {
                val aw = target as AdLoaderWrapper
                aw.handlePlayStart(total)
                if (aw.adData.adType != 22) {
                    W6.f_2.b(W6.i0_2.n, b7.t_2.a, null, RefreshLambda(aw, null), 2)
                }
            }
        }
    }

    override fun onFinish(tag: Int, state: String, cls: String, valid: Boolean) {
        val fs = mode
    }

    override fun onFailed(code: Int, msg: String) {
        when (mode) {
            1 -> (target as FullscreenSession).handleFailure(code, msg)
            else -> (target as AdLoaderWrapper).handleFailure(code, msg)
        }
    }

    override fun onReady() {
        when (mode) {
            1 -> (target as FullscreenSession).handleReady()
            else -> (target as AdLoaderWrapper).handleReady()
        }
    }

    override fun onProgress(progress: Int) {
        when (mode) {
            1 -> (target as FullscreenSession).handleProgress(progress)
            else -> (target as AdLoaderWrapper).handleProgress(progress)
        }
    }

    /**
     * With a null target the safe call skips the invocation. A non-null target that is not a
     * no-argument function throws at the cast.
     */
    override fun dismiss() {
        (target as (() -> Unit)?)?.invoke()
    }

    private fun reportStatus(tag: Int, state: String, cls: String, valid: Boolean) {
    }

    private fun reportError(tag: Int, state: String, cls: String, valid: Boolean) {
    }

    private fun reportPlay(tag: Int, state: String, cls: String, valid: Boolean) {
    }

    private fun reportLoad(tag: Int, state: String, cls: String, valid: Boolean) {
    }

    override fun onResult(result: PriceInfo) {
        when (mode) {
            1 -> (target as FullscreenSession).handleResult(result)
            else -> (target as AdLoaderWrapper).handleResult(result)
        }
    }

    /**
     * Both branches report through the target's own adData and pair the revenue with that same
     * target's reportData.
     */
    override fun onRevenue(revenue: Double) {
        when (mode) {
            1 -> {
                val s = target as FullscreenSession
                s.adData.reportRevenue(revenue, s.reportData)
            }
            else -> {
                val s = target as AdLoaderWrapper
                s.adData.reportRevenue(revenue, s.reportData)
            }
        }
    }

    override fun onClickReport(info: AdInfo) {
        val ctx = StringDecoder.decode("", "")
        (target as AdEventSink).onAdClicked()
    }

    /**
     * An error report reaches the sink as a reward failure, with info.code as the code and the
     * string form of info.detail as the message.
     */
    override fun onErrorReport(info: AdError2) {
        val ctx = StringDecoder.decode("", "")
        val code = info.code
        val cls = info.detail.toString()
        (target as AdEventSink).onRewardFail(code, cls)
    }

    /**
     * Nothing is recorded when info is null. Otherwise PrefProvider receives cpm followed by
     * network, platform, rit and model, in that order.
     */
    override fun onPaidRevenue(cpm: Double, info: AdInfo?) {
        val ctx = StringDecoder.decode("", "")
        if (info != null) {
            val cfg = PrefProvider.storeHolder
            val plat = info.platform
            val model = info.model
            val rit = info.rit
            PrefProvider.recordRevenue(cpm, info.network, plat, rit, model)
        }
    }

    override fun onTextReport(text: String) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportText(text)
            else -> (target as AdLoaderWrapper).reporter.reportText(text)
        }
    }

    override fun onIndexReport(index: Int) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportIndex(index)
            else -> (target as AdLoaderWrapper).reporter.reportIndex(index)
        }
    }

    override fun onValueReport(value: Double) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportValue(value)
            else -> (target as AdLoaderWrapper).reporter.reportValue(value)
        }
    }

    /**
     * Only name is forwarded; index and resource are not passed on.
     */
    override fun onNamedReport(name: String, index: Int, resource: String) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportNamedEntry(name)
            else -> (target as AdLoaderWrapper).reporter.reportNamedEntry(name)
        }
    }

    override fun onValueIndexReport(value: Double, index: Int) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportValueIndex(value, index)
            else -> (target as AdLoaderWrapper).reporter.reportValueIndex(value, index)
        }
    }

    override fun onNameReport(name: String) {
        when (mode) {
            1 -> (target as FullscreenSession).reporter.reportName(name)
            else -> (target as AdLoaderWrapper).reporter.reportName(name)
        }
    }

    /**
     * The cache key leaves readyKeys before notifyShown, so listeners reacting to the show already
     * see the ad as no longer ready. A null key or a null cache skips the removal, but the adapter
     * is still notified.
     */
    override fun onAdShow(ids: MBridgeIds?) {
        val adapter = target as InterstitialAdapter
        val key = adapter.cacheKey
        if (key != null) {
            val cache = AdState.loadedCache()
            if (cache != null) {
                cache.readyKeys.remove(key)
            }
        }
        adapter.notifyShown()
    }

    /**
     * The reward info is not inspected; the close is always reported with 0.
     */
    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        (target as InterstitialAdapter).notifyClosed(0)
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        (target as InterstitialAdapter).notifyClick()
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        val adapter = target as InterstitialAdapter
        val key = adapter.cacheKey
        if (key != null) {
            val cache = AdState.loadedCache()
            if (cache != null) {
                cache.readyKeys.remove(key)
            }
        }
        // ids must be non-null here, or !! throws before the adapter is notified. With unitId "u1"
        // and message "timeout" the text is "u1 | timeout"; a null message appears as "null". The
        // code is always -1.
        adapter.notifyShowFailed(-1, "" + ids!!.unitId + " | " + message)
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
    }

    /**
     * Only this callback adds the key. readyKeys therefore holds keys whose resources loaded and
     * that have not since been shown, failed to show, or failed a later load.
     */
    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        val adapter = target as InterstitialAdapter
        val key = adapter.cacheKey
        if (key != null) {
            val cache = AdState.loadedCache()
            if (cache != null) {
                cache.readyKeys.add(key)
            }
        }
        adapter.notifyLoaded()
    }

    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
        val adapter = target as InterstitialAdapter
        val key = adapter.cacheKey
        if (key != null) {
            val cache = AdState.loadedCache()
            if (cache != null) {
                cache.readyKeys.remove(key)
            }
        }
        // The key is removed before notifying, so a failed reload also clears readiness left by an
        // earlier success; the code is always -1.
        adapter.notifyLoadFailed(-1, message)
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
    }

    /**
     * pendingShow makes the notification one-shot. The first onAdShowed clears it and notifies the
     * host, and later calls do nothing until the flag is set true again. A null host still has its
     * flag cleared.
     */
    override fun onAdShowed() {
        val holder = target as NativeAdHolder2
        if (holder.pendingShow) {
            holder.pendingShow = false
            holder.host?.notifyShown()
        }
    }

    override fun onAdDismissed() {
    }

}
