/*
 * Implements AdPlatform by routing interstitial, rewarded, banner and native requests to
 * per-format slots, managers and loader pools of a mediation SDK, and also handles install
 * attribution data. Most suspending entry points first pass through awaitSdkReady, which holds
 * callers until the background init started by init sets sdkReady, or until a 15-second wait ends.
 * Each show method follows the same path: check the scene block, obtain an ad from the format's
 * manager, attach the tagged show callback, stamp and report the ad record, then either display it
 * on the main thread or call failShow with an error code, and finally consume the ad from the
 * manager's stock. resetAndReload and resetAndReloadDefault reset the SDK and then call reloadAds,
 * which preloads interstitial and rewarded ads and loads native and banner ads. onConversionData
 * derives a media source, sets InstallChannel flags and sends timing and install reports.
 */
package om.gather

import adunit.SceneInfo
import ads.AdEnv
import ads.AdEventReporter
import app.ads3.AdLoader
import ads.BannerAd
import ads.BannerLoaderPool
import ads.BannerManager
import ads.InstallChannel
import ads.InterstitialAd
import ads.InterstitialLoaderPool
import ads.InterstitialManager
import ads.LaunchTracker
import ads.LoadState
import ads.LocalStore
import ads.NativeAd
import ads.NativeLoaderPool
import ads.NativeManager
import ads.NetworkRegistry
import ads.RewardedAd
import ads.RewardedCallback
import ads.RewardedLoaderPool
import ads.RewardedManager
import ads.SimpleAdListener
import ads.SplashLoaderPool
import ads.TrackEvent
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import banner.BannerAds
import banner.BannerHandle
import banner.BannerShowCallback
import bridge.AdCallback
import bridge.AdInfo
import bridge.AdPlatform
import bridge.AdType
import callback.BannerCallback
import codec.StringCodec
import com.seldetix.noaa.MyApplication
import com.mitavio.sdk.api.nativead.AdIconView
import com.mitavio.sdk.api.nativead.MediaView
import interstitial.InterstitialAds
import interstitial.InterstitialBridge
import interstitial.InterstitialShowCallback
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import nativead.NativeAds
import nativead.NativeHandle
import nativead.NativeShowCallback
import rewarded.RewardedAds
import rewarded.RewardedBridge
import sdk.MediationSdk
import ui.BaseActivity
import widget.NativeContainerView

@OptIn(DelicateCoroutinesApi::class)
class AdBridge : AdPlatform {

    /**
     * Three states: null before init is called, false while the background init runs, and true
     * once it finishes or once awaitSdkReady stops waiting. It is volatile so that the IO
     * coroutine's write is visible to callers on other threads without taking the mutex.
     */
    @Volatile
    var sdkReady: Boolean? = null
    /**
     * Serialises awaitSdkReady so only one caller polls at a time; the others queue on the lock
     * and then return at the second check.
     */
    val mutex = Mutex()
    /**
     * Singleton SDK instance shared by init and both reset paths.
     */
    val sdk: MediationSdk = MediationSdk.instance

    // ==========================================
    // 基础控制
    // ==========================================

    override fun init(appKey: String, application: MyApplication) {
        StringCodec.decode("", "")
        StringCodec.decode("", "")
        // Set before the launch so that an awaitSdkReady call made right after init sees a
        // not-ready state and waits. If sdk.init throws, the flag stays false and waiters run to
        // the 15-second limit.
        sdkReady = false
        CoroutineScope(Dispatchers.IO).launch {
            sdk.init(application, appKey)
            sdkReady = true
        }
    }

    // 等待 SDK 初始化完成，最多 15 秒，超时后按已就绪处理
    suspend fun awaitSdkReady(key: String) {
        // Fast path: once the SDK is ready, callers return without touching the mutex.
        if (sdkReady == true) return
        mutex.lock()
        try {
            // Checked again under the lock because an earlier holder may have finished the wait
            // while this caller was queued.
            if (sdkReady == true) return
            var counter = 0
            // counter tracks the elapsed wait in 100 ms steps, so at most 150 polls run before the
            // loop ends.
            while (counter < 15000 && sdkReady != true) {
                delay(100L)
                counter += 100
                StringCodec.decode("", "")
                StringCodec.decode("", "")
            }
            sdkReady = true
        } finally {
            // Unlocking in finally means the early return above, and a cancellation thrown from
            // delay, still release the mutex.
            mutex.unlock()
        }
    }

    /**
     * Resets the SDK only after awaitSdkReady returns, then starts fresh loads for all formats
     * through reloadAds.
     */
    override suspend fun resetAndReload(key: String) {
        awaitSdkReady(key)
        sdk.reset()
        reloadAds(key)
    }

    override suspend fun stopLoading() {
        awaitSdkReady("")
        // The flag is set before any loader is cancelled, and nothing in this class clears it
        // again.
        AdEnv.loadingStopped = true
        // All five pools are walked the same way: null entries and loaders that are not currently
        // loading are left untouched.
        for (entry in BannerLoaderPool.registry.loaders.entries) {
            val loader = entry.value as AdLoader?
            if (loader != null && loader.isLoading()) {
                loader.cancel()
            }
        }
        for (entry in InterstitialLoaderPool.registry.loaders.entries) {
            val loader = entry.value as AdLoader?
            if (loader != null && loader.isLoading()) {
                loader.cancel()
            }
        }
        for (entry in NativeLoaderPool.registry.loaders.entries) {
            val loader = entry.value as AdLoader?
            if (loader != null && loader.isLoading()) {
                loader.cancel()
            }
        }
        for (entry in RewardedLoaderPool.registry.loaders.entries) {
            val loader = entry.value as AdLoader?
            if (loader != null && loader.isLoading()) {
                loader.cancel()
            }
        }
        for (entry in SplashLoaderPool.registry.loaders.entries) {
            val loader = entry.value as AdLoader?
            if (loader != null && loader.isLoading()) {
                loader.cancel()
            }
        }
    }

    /**
     * Same as resetAndReload, except that the reload key comes from StringCodec instead of from
     * the caller.
     */
    override suspend fun resetAndReloadDefault() {
        awaitSdkReady("")
        sdk.reset()
        val key = StringCodec.decode("", "")
        reloadAds(key)
    }

    // ==========================================
    // Interstitial (插屏)
    // ==========================================

    override suspend fun loadInterstitial(key: String): Any? {
        awaitSdkReady("")
        // Passes false here, where preloadAll passes true to the same call.
        return InterstitialBridge.load(key, false)
    }

    override fun isInterstitialSceneBlocked(sceneName: String): Boolean =
        AdEnv.isSceneBlocked(sceneName, InterstitialAds.slot.adType)

    /**
     * Interstitial readiness has three sources that can disagree: the slot's hasAd,
     * InterstitialAds.isReady, and the loader registered under the manager's unitKey.
     */
    override fun hasInterstitialAd(key: String): Boolean {
        val result = InterstitialAds.slot.hasAd()
        StringCodec.decode("", "")
        return result
    }

    /**
     * When bestInfo finds nothing, the result is a revenue of -1.0 with no network name.
     */
    override fun getInterstitialInfo(key: String): AdInfo {
        val info = InterstitialAds.slot.bestInfo()
        return if (info != null) {
            AdInfo(AdType.INTERSTITIAL, info.revenue, info.networkName)
        } else {
            AdInfo(AdType.INTERSTITIAL, -1.0)
        }
    }

    override fun destroyInterstitial(key: String, adType: AdType) {
        InterstitialAds.slot.manager.destroy(key)
    }

    override fun isInterstitialReady(key: String): Boolean = InterstitialAds.isReady(key)

    /**
     * Gives the same answer as isInterstitialReady.
     */
    override fun canShowInterstitial(key: String): Boolean = InterstitialAds.isReady(key)

    override fun isInterstitialLoaded(key: String): Boolean {
        val manager = InterstitialAds.slot.manager
        // Looks up only the loader stored under the manager's unitKey; a missing or null entry
        // reads as not loaded.
        val loader = manager.registry.loaders[manager.unitKey] as AdLoader?
        return loader?.isLoaded() ?: false
    }

    override suspend fun showInterstitial(
        key: String, activity: Activity, sceneName: String, sceneInfo: SceneInfo,
        adInfo: AdInfo, callback: SimpleAdListener
    ) {
        // Waits for the SDK before any scene check or stock access.
        awaitSdkReady("")
        val tag = key + "[" + sceneName + StringCodec.decode("", "")
        // Wraps the caller's listener with a tag built from the key and scene name. This wrapper,
        // not the raw listener, is what obtainAd and the ad receive.
        val mBridgePromoteData = InterstitialShowCallback(callback, tag)
        val mPlatformManager = InterstitialAds.slot.manager as InterstitialManager

        // A blocked scene reports -20014 straight to the caller's listener and skips obtainAd, so
        // no ad is taken from stock.
        if (AdEnv.isSceneBlocked(sceneName, 2)) {
            StringCodec.decode("", "")
            callback.onError(-20014, "ERROR_AD_SHOW_SCENE_BLOCK")
        } else {
            // When obtainAd yields null, nothing more happens here: this method sends no error and
            // consumes nothing.
            val ads = mPlatformManager.obtainAd(mBridgePromoteData, sceneInfo) as InterstitialAd?
            if (ads != null) {
                ads.showCallback = mBridgePromoteData
                ads.eventHub.attach(ads)

                // The record stamping, bindShow and the show report all run before the checks
                // below, so they happen even when the attempt ends in failShow.
                val advClient = ads.record
                advClient.sceneName = sceneName
                val loadedInfo = ads.adInfo
                advClient.sceneInfo = sceneInfo
                advClient.isShowing = true
                advClient.bindShow(advClient.slotId, loadedInfo)
                AdEventReporter.onShow(advClient)

                val network = NetworkRegistry.get(advClient.networkId)

                // The checks run in a fixed order, each with its own code: missing or
                // uninitialised network gives -20008, a load state other than OM_SUCCESS gives
                // -20009, expired gives -20010, and no show unit gives -20011. Example: an
                // initialised network with a loaded but expired ad yields -20010.
                if (network != null && network.isInitialized()) {
                    if (ads.loadState == LoadState.OM_SUCCESS) {
                        val isExpired = ads.isExpired()

                        if (isExpired) {
                            ads.failShow(-20010, "ERROR_AD_SHOW_EXPIRED")
                        } else {
                            val omUnit = ads.showUnit
                            if (omUnit != null) {
                                // The display is posted to the main thread and not awaited, so the
                                // consume below can run before the ad is on screen.
                                GlobalScope.launch(Dispatchers.Main) {
                                    omUnit.show(activity, ads)
                                }
                            } else {
                                ads.failShow(-20011, "ERROR_AD_SHOW_NULL")
                            }
                        }
                    } else {
                        ads.failShow(-20009, "ERROR_AD_SHOW_NO_LOAD")
                    }
                } else {
                    ads.failShow(-20008, "ERROR_AD_SHOW_SDK_NO_INIT")
                }
            }
            // Any obtained ad is consumed from stock, whether it was displayed or failed.
            if (ads != null) {
                mPlatformManager.stock.consume(ads)
            }
        }
    }

    // ==========================================
    // Rewarded (激励视频)
    // ==========================================

    override suspend fun loadRewarded(key: String): Any? {
        awaitSdkReady(key)
        return RewardedBridge.load(key, false)
    }

    /**
     * The rewarded readiness, info and loaded checks mirror the interstitial ones, using the
     * rewarded slot and loader registry.
     */
    override fun isRewardedReady(key: String): Boolean = RewardedAds.isReady(key)

    override fun isRewardedSceneBlocked(sceneName: String): Boolean =
        AdEnv.isSceneBlocked(sceneName, RewardedAds.slot.adType)

    override fun hasRewardedAd(key: String): Boolean {
        val result = RewardedAds.slot.hasAd()
        StringCodec.decode("", "")
        return result
    }

    override fun getRewardedInfo(key: String): AdInfo {
        val info = RewardedAds.slot.bestInfo()
        return if (info != null) {
            AdInfo(AdType.REWARDED, info.revenue, info.networkName)
        } else {
            AdInfo(AdType.REWARDED, -1.0)
        }
    }

    override fun destroyRewarded(key: String, adType: AdType) {
        RewardedAds.slot.manager.destroy(key)
    }

    override fun isRewardedLoaded(key: String): Boolean {
        val manager = RewardedAds.slot.manager
        val loader = manager.registry.loaders[manager.unitKey] as AdLoader?
        return loader?.isLoaded() ?: false
    }

    override suspend fun showRewarded(
        key: String, activity: Activity, sceneName: String, sceneInfo: SceneInfo,
        adInfo: AdInfo, callback: RewardedCallback
    ) {
        // Same flow and error codes as showInterstitial, applied to the rewarded manager, with the
        // scene check given type 5.
        awaitSdkReady("")
        val tag = key + "[" + sceneName + StringCodec.decode("", "")
        val mBridgePromoteData = RewardedCallback(callback, tag)
        val mPlatformManager = RewardedAds.slot.manager as RewardedManager

        if (AdEnv.isSceneBlocked(sceneName, 5)) {
            StringCodec.decode("", "")
            callback.onError(-20014, "ERROR_AD_SHOW_SCENE_BLOCK")
        } else {
            val ads = mPlatformManager.obtainAd(mBridgePromoteData, sceneInfo) as RewardedAd?
            if (ads != null) {
                ads.showCallback = mBridgePromoteData
                ads.eventHub.attach(ads)

                val advClient = ads.record
                advClient.sceneName = sceneName
                val loadedInfo = ads.adInfo
                advClient.sceneInfo = sceneInfo
                advClient.isShowing = true
                advClient.bindShow(advClient.slotId, loadedInfo)
                AdEventReporter.onShow(advClient)

                val network = NetworkRegistry.get(advClient.networkId)

                if (network != null && network.isInitialized()) {
                    if (ads.loadState == LoadState.OM_SUCCESS) {
                        val isExpired = ads.isExpired()

                        if (isExpired) {
                            ads.failShow(-20010, "ERROR_AD_SHOW_EXPIRED")
                        } else {
                            val omUnit = ads.showUnit
                            if (omUnit != null) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    omUnit.show(activity, ads)
                                }
                            } else {
                                ads.failShow(-20011, "ERROR_AD_SHOW_NULL")
                            }
                        }
                    } else {
                        ads.failShow(-20009, "ERROR_AD_SHOW_NO_LOAD")
                    }
                } else {
                    ads.failShow(-20008, "ERROR_AD_SHOW_SDK_NO_INIT")
                }
            }
            if (ads != null) {
                mPlatformManager.stock.consume(ads)
            }
        }
    }

    // ==========================================
    // Banner
    // ==========================================

    override suspend fun showBanner(
        key: String, activity: BaseActivity, container: FrameLayout,
        sceneName: String, sceneInfo: SceneInfo, callback: BannerCallback
    ): BannerHandle {
        // Follows the showInterstitial flow with two differences: the ad is shown into the given
        // container, and an empty obtainAd result is reported to the stock through reportEmpty.
        awaitSdkReady("")
        val tag = key + StringCodec.decode("", "")
        val mBridgePromoteData = BannerShowCallback(callback, tag)
        val mPlatformManager = BannerAds.slot.manager as BannerManager
        // Stays null when the scene is blocked or no ad is obtained, and the returned BannerHandle
        // then wraps null. It is also set when the obtained ad ended in failShow.
        var shownAd: BannerAd? = null

        if (AdEnv.isSceneBlocked(sceneName, 1)) {
            StringCodec.decode("", "")
            callback.onError(-20014, "ERROR_AD_SHOW_SCENE_BLOCK")
        } else {
            val ads = mPlatformManager.obtainAd(mBridgePromoteData, sceneInfo) as BannerAd?
            if (ads != null) {
                ads.showCallback = mBridgePromoteData
                ads.eventHub.attach(ads)

                val advClient = ads.record
                advClient.sceneName = sceneName
                val loadedInfo = ads.adInfo
                advClient.sceneInfo = sceneInfo
                advClient.isShowing = true
                advClient.bindShow(advClient.slotId, loadedInfo)
                AdEventReporter.onShow(advClient)

                val network = NetworkRegistry.get(advClient.networkId)

                if (network != null && network.isInitialized()) {
                    if (ads.loadState == LoadState.OM_SUCCESS) {
                        val isExpired = ads.isExpired()

                        if (isExpired) {
                            ads.failShow(-20010, "ERROR_AD_SHOW_EXPIRED")
                        } else {
                            val omUnit = ads.showUnit
                            if (omUnit != null) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    omUnit.show(activity, container, ads)
                                }
                            } else {
                                ads.failShow(-20011, "ERROR_AD_SHOW_NULL")
                            }
                        }
                    } else {
                        ads.failShow(-20009, "ERROR_AD_SHOW_NO_LOAD")
                    }
                } else {
                    ads.failShow(-20008, "ERROR_AD_SHOW_SDK_NO_INIT")
                }
                shownAd = ads
            }
            val stock = mPlatformManager.stock
            if (ads != null) {
                stock.consume(ads)
            } else {
                // Reached only when obtainAd returned null; the tagged wrapper is passed along
                // with the manager's unitKey.
                stock.reportEmpty(mPlatformManager.unitKey, mBridgePromoteData)
            }
        }
        return BannerHandle(shownAd)
    }

    override fun isBannerSceneBlocked(sceneName: String): Boolean =
        AdEnv.isSceneBlocked(sceneName, BannerAds.slot.adType)

    override fun getBannerInfo(key: String): AdInfo {
        val info = BannerAds.slot.bestInfo()
        return if (info != null) {
            AdInfo(AdType.BANNER, info.revenue, info.networkName)
        } else {
            AdInfo(AdType.BANNER, -1.0)
        }
    }

    override fun destroyBanner(key: String) {
        BannerAds.slot.manager.destroy(key)
    }

    // ==========================================
    // Native
    // ==========================================

    override suspend fun loadNative(key: String): Any? {
        // Turns the callback-based NativeAds.load into a suspend call. The coroutine stays
        // suspended until NativeLoadCallback resumes the continuation or the caller's coroutine is
        // cancelled.
        awaitSdkReady("")
        return suspendCancellableCoroutine<Any?> { continuation ->
            val isSuc = AtomicBoolean(false)
            NativeAds.load(key, NativeLoadCallback(isSuc, continuation))
        }
    }

    override suspend fun showNative(
        key: String, activity: BaseActivity, container: FrameLayout,
        sizeType: Int, sceneName: String, sceneInfo: SceneInfo, callback: AdCallback
    ): NativeHandle {
        // Waits for readiness before inflating, so no views are built until the SDK wait is over.
        awaitSdkReady("")

        // sizeType picks one of four layouts. The values 12, 20 and 21 each have their own layout,
        // and any other value, including 0 or a negative, falls back to the default one.
        val resId = when (sizeType) {
            12 -> 2131558875
            20 -> 2131558877
            21 -> 2131558876
            else -> 2131558874
        }

        // Inflated with attachToRoot false, so the layout reaches the screen only through the
        // NativeContainerView below and is not added to container directly.
        val adContainer = LayoutInflater.from(activity).inflate(resId, container, false)
        val headlineView = adContainer.findViewById<View>(2131361882)
        val bodyView = adContainer.findViewById<View>(2131361877)
        val callToActionView = adContainer.findViewById<View>(2131361878)
        val mediaView = adContainer.findViewById<MediaView>(2131361883)
        val iconView = adContainer.findViewById<AdIconView>(2131361875)
        val flagView = adContainer.findViewById<TextView>(2131361876)

        // Each child view is registered with the wrapper by role, and the wrapper is what
        // omUnit.show receives.
        val adView = NativeContainerView(activity).apply {
            addView(adContainer)
            setTitleView(headlineView)
            setDescView(bodyView)
            setAdIconView(iconView)
            setCallToActionView(callToActionView)
            setMediaView(mediaView)
            setAdFlagView(flagView)
        }
        // Throws NullPointerException when the chosen layout has no call-to-action view.
        callToActionView!!.visibility = View.VISIBLE

        // The view tree above is built even when the scene check below blocks the show.
        val tag = key + StringCodec.decode("", "")
        val mBridgePromoteData = NativeShowCallback(callback, tag)
        val mPlatformManager = NativeAds.slot.manager as NativeManager
        var shownAd: NativeAd? = null

        // From here the flow matches showBanner: the prepared adView is passed to the show unit,
        // and the result is wrapped in a NativeHandle.
        if (AdEnv.isSceneBlocked(sceneName, 3)) {
            StringCodec.decode("", "")
            callback.onError(-20014, "ERROR_AD_SHOW_SCENE_BLOCK")
        } else {
            val ads = mPlatformManager.obtainAd(mBridgePromoteData, sceneInfo) as NativeAd?
            if (ads != null) {
                ads.showCallback = mBridgePromoteData
                ads.eventHub.attach(ads)

                val advClient = ads.record
                advClient.sceneName = sceneName
                val loadedInfo = ads.adInfo
                advClient.sceneInfo = sceneInfo
                advClient.isShowing = true
                advClient.bindShow(advClient.slotId, loadedInfo)
                AdEventReporter.onShow(advClient)

                val network = NetworkRegistry.get(advClient.networkId)

                if (network != null && network.isInitialized()) {
                    if (ads.loadState == LoadState.OM_SUCCESS) {
                        val isExpired = ads.isExpired()

                        if (isExpired) {
                            ads.failShow(-20010, "ERROR_AD_SHOW_EXPIRED")
                        } else {
                            val omUnit = ads.showUnit
                            if (omUnit != null) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    omUnit.show(activity, container, adView, ads)
                                }
                            } else {
                                ads.failShow(-20011, "ERROR_AD_SHOW_NULL")
                            }
                        }
                    } else {
                        ads.failShow(-20009, "ERROR_AD_SHOW_NO_LOAD")
                    }
                } else {
                    ads.failShow(-20008, "ERROR_AD_SHOW_SDK_NO_INIT")
                }
                shownAd = ads
            }
            val stock = mPlatformManager.stock
            if (ads != null) {
                stock.consume(ads)
            } else {
                stock.reportEmpty(mPlatformManager.unitKey, mBridgePromoteData)
            }
        }
        return NativeHandle(shownAd)
    }

    override fun getNativeInfo(key: String): AdInfo {
        val info = NativeAds.slot.bestInfo()
        return if (info != null) {
            AdInfo(AdType.NATIVE, info.revenue, info.networkName)
        } else {
            AdInfo(AdType.NATIVE, -1.0)
        }
    }

    /**
     * Reads bestInfo instead of a hasAd check, so true means that native ad info is available.
     */
    override fun hasNativeAd(key: String): Boolean {
        val info = NativeAds.slot.bestInfo()
        StringCodec.decode("", "")
        StringCodec.decode("", "")
        return info != null
    }

    override fun destroyNative(key: String) {
        NativeAds.slot.manager.destroy(key)
    }

    // ==========================================
    // Setup & Global Settings
    // ==========================================

    override suspend fun preloadAll(key: String): Int {
        // Returns how many of interstitial and rewarded were already ready, from 0 to 2, and
        // starts a load with the true flag for each one that was not. Example: if interstitial is
        // ready and rewarded is not, the result is 1 and only RewardedBridge.load is called.
        awaitSdkReady(key)
        var taskCount: Int

        // 已有可用插屏则计数，否则触发加载
        if (isInterstitialReady(key)) {
            taskCount = 1
        } else {
            // A load started here never adds to taskCount, even if it completes before the method
            // returns.
            InterstitialBridge.load(key, true)
            taskCount = 0
        }

        // 已有可用激励视频则计数，否则触发加载
        if (isRewardedReady(key)) {
            taskCount++
        } else {
            RewardedBridge.load(key, true)
        }

        return taskCount
    }

    // 处理广告投放属性数据
    override fun onConversionData(adReferrer: Map<String, Any>) {
        StringCodec.decode("", "")
        StringCodec.decode("", "")
        Objects.toString(adReferrer)
        // Organic installs, and non-organic ones with no media_source, both leave mediaSource
        // empty.
        val isOrganic = adReferrer["af_status"] == "Organic"
        val mediaSource = if (isOrganic) "" else (adReferrer["media_source"]?.toString() ?: "")

        // Stored under data3 on every callback, so a later callback overwrites the earlier value.
        LocalStore.putString("data3", mediaSource)
        // All three flags are reassigned on every call from the same mediaSource. preinstalled is
        // true when either of the two matched substrings appears.
        InstallChannel.preinstalled =
            mediaSource.contains("onedigitalturbine_int") || mediaSource.contains("aura_int")
        // The second flag is true when mediaSource is empty or contains the substring that alone
        // sets the third flag, so an empty source sets the second flag but not the third.
        InstallChannel.organicOrAppLovin = mediaSource.isEmpty() || mediaSource.contains("applovin_int")
        InstallChannel.appLovin = mediaSource.contains("applovin_int")

        // The timing and install reports below are sent only while EVENT_F has not been recorded.
        if (!LaunchTracker.recorder.hasRecorded(TrackEvent.EVENT_F)) {
            // 启动到归因回调的耗时（秒），按档位向下取整，不足 5 秒保留原值
            var seconds = ((System.currentTimeMillis() - LaunchTracker.startTime) / 1000.0).roundToInt()
            // roundToInt rounds to the nearest whole second before bucketing, with ties going up.
            // So 4.5 s becomes 5 and lands in the 5 bucket, 37.6 s becomes 38 and then 30, and 125
            // s becomes 60.
            seconds = when {
                seconds >= 60 -> 60
                seconds >= 50 -> 50
                seconds >= 40 -> 40
                seconds >= 30 -> 30
                seconds >= 25 -> 25
                seconds >= 20 -> 20
                seconds >= 15 -> 15
                seconds >= 10 -> 10
                seconds >= 5 -> 5
                else -> seconds
            }
            // The first report carries mediaSource and the bucketed seconds. The second carries
            // mediaSource plus, when a context exists, the installer package.
            val params = ArrayList<Pair<String, String>>()
            params.add(Pair("", mediaSource))
            params.add(Pair("", seconds.toString()))
            AdEventReporter.report("", params)

            val installParams = ArrayList<Pair<String, String>>()
            installParams.add(Pair("", mediaSource))
            // Without a context the installer pair is left out. With a context, a null installer
            // name is sent as an empty string.
            val context = AdEnv.context()
            if (context != null) {
                installParams.add(
                    Pair(
                        "",
                        context.packageManager.getInstallerPackageName(context.packageName) ?: ""
                    )
                )
            }
            AdEventReporter.report("", installParams)
        }
    }

    // ==========================================
    // Internal Utils
    // ==========================================

    fun reloadAds(key: String) {
        // preloadAll runs in a new MainScope on each call and is not awaited, so the native and
        // banner loads below start before it finishes. Nothing here cancels that scope.
        MainScope().launch { preloadAll(key) }

        NativeAds.load(key, null)
        val tag = key + StringCodec.decode("", "")
        val listener = SimpleAdListener(tag, null)
        // The banner load gets a listener built from a tagged name and a null second argument,
        // while the native load above gets no callback at all.
        BannerAds.slot.load(true, listener)
    }
}
