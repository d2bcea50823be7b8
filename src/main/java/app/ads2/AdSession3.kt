/*
 * Drives a single ad load from request through display and pricing, turning each step into
 * listener callbacks and reported events. loadAd asks AdNetworkRegistry for the network's adapter
 * and initializes it. Then requestAd builds a parameter map and hands it to the subclass's send,
 * which later reports back through onSuccess or fail, and after display through onShow, onClick,
 * reportClose or onShowFailed. The state field ties these together: requestAd sets OM_PENDING, and
 * onSuccess, fail and the load timeout task all branch on it. onSuccess and fail are synchronized
 * because the timeout fires on the Timer's own thread. Bid outcomes arrive through onResult,
 * updatePrice and setPriority, which write back into the shared adData and reportData.
 */
package app.ads2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.ads.AdLoadOptions
import app.callback.AdCallback
import b7.t_2
import com.google.gson.JsonObject
import W6.W_2
import W6.f_2
import W6.i0_2
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Ad session: loads one ad and reports its events.
 */
abstract class AdSession3(
    /** Ad source instance information */
    val adData: AdSdkModels.AdConfigSet,
    /** Start bidding price */
    val bidPrice: Double,
    /** Event result callback */
    val eventListener: AdEventListener2
) {

    /** Report info for this ad */
    val reportData: AdSdkModels.AdInfo
    /** Ad callback */
    var adCallback: AdCallback? = null
    /** Load timeout timer */
    var loadTimer: Timer? = null
    /** Ad check timer  */
    var checkTimer: Timer? = null
    /** Ad status */
    var state: ShortcutIntentHelper = ShortcutIntentHelper.OM_NONE
    /** Ad request time */
    var requestTime: Long = 0
    /** Ad show time */
    var showStartTime: Long = 0
    /** Time the ad finished loading */
    var lastShowTime: Long
    /** Ad expiry time */
    var expiryMillis: Long = 50 * 60 * 1000L
    /** Load timeout in milliseconds */
    val loadTimeoutMillis: Long = 20000
    /** Delay in milliseconds */
    @JvmField
    val delayMillis: Long = 5000
    /** ID of this request */
    val requestId: UUID = UUID.randomUUID()

    /**
     * Runs after the property initializers, so expiryMillis already holds its default of 50
     * minutes (3,000,000 ms) when the check below may raise it.
     */
    init {
        reportData = AdSdkModels.AdInfo(
            adData.price, adData.adType, adData.networkId, adData.status, adData.adId
        )
        // Ads with adType 5 on network 4 keep for 230 minutes (13,800,000 ms) instead of 50.
        if (adData.adType == 5 && adData.networkId == 4) {
            expiryMillis = 230 * 60 * 1000L
        }
        // Zero means nothing has loaded yet, which isExpired treats as not expired; onSuccess sets
        // the real time.
        lastShowTime = 0
        adData.loaded = false
        adData.updateInfo(adData.price, reportData)
    }

    /**
     * Whether the loaded ad has expired.
     *
     * @return Boolean
     */
    open fun isExpired(): Boolean {
        // Age is measured from the time onSuccess recorded; with the 50-minute default, an ad
        // loaded at 10,000 ms reads as expired from 3,010,000 ms on.
        if (lastShowTime > 0) {
            return System.currentTimeMillis() - lastShowTime >= expiryMillis
        }
        return false
    }

    /**
     * Request ad
     */
    fun loadAd() {
        // With no adapter registered for the network id, the load fails at once with -10003 and no
        // request is sent.
        val adPlatform = AdNetworkRegistry.instance.getAdapter(adData.networkId)
        if (adPlatform != null) {
            adPlatform.initialize(object : InitCallback {
                override fun onInitSuccess() {
                    // For network 20, requestAd is always handed to f_2.b rather than called here;
                    // for 22, only when this callback runs on the main looper, otherwise it is
                    // called directly.
                    when (adData.networkId) {
                        20 -> {
                            f_2.b(
                                i0_2.n, W_2.b, null,
                                { requestAd() }, 2)
                        }
                        22 -> {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                f_2.b(
                                    i0_2.n, W_2.b, null,
                                    { requestAd() }, 2)
                            } else {
                                requestAd()
                            }
                        }
                        else -> {
                            requestAd()
                        }
                    }
                }

                // Sets OM_FAILED directly and reports -10002 without going through fail, so no
                // request result is sent to AdEventReporter.
                override fun onInitFailed(error: String) {
                    loadTimer?.cancel()
                    loadTimer = null
                    state = ShortcutIntentHelper.OM_FAILED
                    eventListener?.onAdRendered(
                        this@AdSession3, adData, -10002, error
                    )
                }
            })
        } else {
            loadTimer?.cancel()
            loadTimer = null
            state = ShortcutIntentHelper.OM_FAILED
            eventListener.onAdRendered(this, adData, -10003,
                "ERROR_NOT_SUPPORTED_PLATFORM")
        }
    }

    /**
     * Request the ad.
     */
    fun requestAd() {
        // Set first so that fail, called below when there is no connection, sees OM_PENDING and
        // reports the failure instead of ignoring it.
        state = ShortcutIntentHelper.OM_PENDING
        var isWifi = false
        val context = AdSdkContext.getContext()
        if (context != null) {
            try {
                // Any exception while reading the active network leaves isWifi false, so the
                // request ends in the -10001 failure below.
                val mgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = mgr.activeNetworkInfo
                isWifi = networkInfo?.isAvailable ?: false
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
        if (!isWifi) {
            fail(-10001, "ERROR_NO_NETWORK")
            return
        }
        // Start of the window that onSuccess and fail turn into the reported cost.
        requestTime = System.currentTimeMillis()
        // Start monitoring
        if (state == ShortcutIntentHelper.OM_PENDING) {
            // Any timer from an earlier call is cancelled first, so only one timeout can fire for
            // this session.
            loadTimer?.cancel()
            loadTimer = null
            loadTimer = Timer()
            // After 20,000 ms the task fails the load with -10004 only if it is still pending;
            // once onSuccess or fail has moved the state on, the task does nothing.
            loadTimer?.schedule(object : TimerTask() {
                override fun run() {
                    if (state == ShortcutIntentHelper.OM_PENDING) {
                        fail(-10004, "ERROR_LOAD_TIME_OUT")
                    }
                }
            }, loadTimeoutMillis)
        }
        // The keys start out as empty strings, so they are present even when no placement id or
        // bid price is set; later lines overwrite them.
        val retPs = ParamsFactory.mapOfTwo("B4ndkeFZd", "", "crhjH7mc", "")
        retPs["lYS88qxy"] = ""
        adData.bidInfo?.placementId?.let {
            retPs["B4ndkeFZd"] = it
        }
        if (adData.extraData.isNotEmpty()) {
            retPs["data1"] = adData.extraData
        }
        if (bidPrice > 0) {
            val price = bidPrice
            // Converts the price to whole hundredths rounded up: 1.234 becomes 123.4 and then 124,
            // sent as "124", while the raw double goes under "lYS88qxy".
            val icentPrice = BigDecimal.valueOf(price).movePointRight(2).setScale(0, RoundingMode.CEILING).toInt()
            retPs["crhjH7mc"] = icentPrice.toString()
            retPs["lYS88qxy"] = price.toString()
        }
        // Only network 6 receives the whole config object in the map.
        if (adData.networkId == 6) {
            retPs["ad_info"] = adData
        }
        val placementKey = adData.placementKey
        retPs["jraj"] = placementKey
        val config = AdSdkContext.getCachedAd(placementKey)
        // Falls back to "0" when no cached ad exists for the placement key or its strategy is
        // null.
        retPs["strategy"] = config?.strategy ?: "0"
        // The same requestId goes with every event of this session, so the request and its later
        // reports share one id.
        retPs["vvau"] = requestId.toString()
        // The subclass performs the actual request; the outcome must come back through onSuccess
        // or fail.
        send(retPs)
    }

    /**
     * Sends the load request with the given parameters.
     */
    abstract fun send(params: HashMap<String, Any>?)
    /**
     * The ad was clicked.
     */
    fun onClick() {
        val now = System.currentTimeMillis()
        // Milliseconds since onShow; if onShow never ran, showStartTime is 0 and this equals the
        // current epoch time.
        val interval = now - showStartTime
        val application = AdSdkContext.application
        // Records this click and config in AdSdkContext, replacing whatever was stored by an
        // earlier click.
        AdSdkContext.lastClickTime = System.currentTimeMillis()
        AdSdkContext.lastAd = adData
        val sequenceId = requestId.toString()
        // Time since the load finished, as recorded by onSuccess.
        val showInterval = System.currentTimeMillis() - lastShowTime

        // Report ad click event
        val clickTime = System.currentTimeMillis()
        val iadId = AdSdkContext.clientId
        val creationTime = adData.creationTime
        val network = adData.networkId
        val adType = adData.adType
        val creativeId = adData.creativeId
        val price = adData.status
        val placementKey = adData.placementKey
        // reportClose builds the same field set, with "close_time" in place of "ez9f" and "r8k8".
        // Here "qtf9" and "ex6c" both carry adType, and "s69t" carries adData.status.
        val values = JsonObject()
        values.addProperty("z15u", "ad_click")
        values.addProperty("timestamp", clickTime)
        values.addProperty("eliq", iadId)
        values.addProperty("buo1", creationTime)
        values.addProperty("vuhn", network)
        values.addProperty("qtf9", adType)
        values.addProperty("ex6c", adType)
        values.addProperty("hmy2", creativeId)
        values.addProperty("s69t", price)
        val iadPubId = AdEventReporter.parseIadPubId(placementKey)
        values.addProperty("jraj", iadPubId)
        values.addProperty("ez9f", interval)
        values.addProperty("r8k8", showInterval)
        values.addProperty("vvau", sequenceId)
        // The event is serialized only when AdSdkContext.analytics is set; otherwise it is
        // dropped.
        val analytics = AdSdkContext.analytics
        if (analytics != null) {
            AdLoadOptions.serializeJson(values)
        }
        // A click within 2,500 ms of showing also produces a second "ad_show_click" event carrying
        // the interval under "ul1g". For example, a click 1,800 ms after onShow yields both
        // events, while one at 3,000 ms yields only "ad_click".
        if (interval < 2500) {
            // Clicked shortly after being shown
            val now2 = System.currentTimeMillis()
            val iadId2 = AdSdkContext.clientId
            val creationTime2 = adData.creationTime
            val network2 = adData.networkId
            val adType2 = adData.adType
            val creativeId2 = adData.creativeId
            val adPrice2 = adData.status
            val placementKey2 = adData.placementKey
            val iadPubId2 = AdEventReporter.parseIadPubId(placementKey2)
            val values = JsonObject()
            values.addProperty("z15u", "ad_show_click")
            values.addProperty("timestamp", now2)
            values.addProperty("eliq", iadId2)
            values.addProperty("buo1", creationTime2)
            values.addProperty("vuhn", network2)
            values.addProperty("qtf9", adType2)
            values.addProperty("ex6c", adType2)
            values.addProperty("hmy2", creativeId2)
            values.addProperty("s69t", adPrice2)
            values.addProperty("jraj", iadPubId2)
            values.addProperty("ul1g", interval)
            if (AdSdkContext.analytics != null) {
                AdLoadOptions.serializeJson(values)
            }
        }
        // After the events, an AdActionCoroutine for this session is passed to f_2.b.
        f_2.b(
            i0_2.n, t_2.a, null,
            AdActionCoroutine(this, null, 2), 2)
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onPrepare() {

    }

    /**
     * Advertisement request succeeded
     */
    @Synchronized
    fun onSuccess() {
        // Cancelling first stops the timeout task from failing a load that has already succeeded.
        loadTimer?.cancel()
        loadTimer = null
        // Integer division truncates to whole seconds: a load of 2,999 ms reports 2, and 3,400 ms
        // reports 3.
        val cost = (System.currentTimeMillis() - requestTime) / 1000
        val sequenceId = requestId.toString()
        AdEventReporter.sendInstanceRequestResult(cost, 1, adData, sequenceId)
        // Starts the expiry clock that isExpired checks.
        lastShowTime = System.currentTimeMillis()
        // A normal load arrives while pending and is announced via onAdLoaded2. A success after
        // the state has already changed, for instance after the timeout failed it, goes to
        // onAdShown instead. The state ends as OM_SUCCESS either way.
        if (state == ShortcutIntentHelper.OM_PENDING) {
            state = ShortcutIntentHelper.OM_SUCCESS
            eventListener?.onAdLoaded2(this, adData)
        } else {
            state = ShortcutIntentHelper.OM_SUCCESS
            eventListener?.onAdShown(this)
        }
    }

    /**
     * Ad shown in UI.
     */
    fun onShow() {
        // Basis for the click interval in onClick and the close time in reportClose.
        showStartTime = System.currentTimeMillis()
        // The show outcome is now known, so any pending check timer is stopped; onShowFailed does
        // the same.
        cancelCheckTimer()
        val sequenceId = requestId.toString()
        AdEventReporter.sendShowResult(1, adData, sequenceId)
        eventListener?.onAdRequested(this, adData)
        f_2.b(
            i0_2.n,
            t_2.a,
            null,
            AdTaskCoroutine(this, null, 1),
            2
        )
    }

    /**
     * Reports that the ad was closed.
     */
    fun reportClose(rewarded: Int) {
        // Milliseconds the ad stayed on screen, measured from onShow.
        val closeTime = System.currentTimeMillis() - showStartTime

        // Report ad close event
        val requestId = requestId.toString()

        val timestamp = System.currentTimeMillis()
        val iadId = AdSdkContext.clientId
        val creationTime = adData.creationTime
        val network = adData.networkId
        val adType = adData.adType
        val creativeId = adData.creativeId
        val price = adData.status
        val placementKey = adData.placementKey
        val values = JsonObject()
        values.addProperty("z15u", "ad_close")
        values.addProperty("timestamp", timestamp)
        values.addProperty("eliq", iadId)
        values.addProperty("buo1", creationTime)
        values.addProperty("vuhn", network)
        values.addProperty("qtf9", adType)
        values.addProperty("ex6c", adType)
        values.addProperty("hmy2", creativeId)
        values.addProperty("s69t", price)
        val iadPubId = AdEventReporter.parseIadPubId(placementKey)
        values.addProperty("jraj", iadPubId)
        values.addProperty("close_time", closeTime)
        values.addProperty("vvau", requestId)
        val analytics = AdSdkContext.analytics
        if (analytics != null) {
            AdLoadOptions.serializeJson(values)
        }
        // The listener hears of the close before RewardCloseSuspend is started with 0 as its last
        // argument; reportImpression passes 1 instead.
        eventListener?.notifyAdData(adData)
        f_2.b(
            i0_2.n, t_2.a, null,
            RewardCloseSuspend(rewarded, this, null, 0), 2)
    }

    /**
     * Ad request failed
     */
    @Synchronized
    fun fail(errorCode: Int, errorMsg: String) {
        // The timer is cancelled even when the state is not pending, so any call stops a remaining
        // timeout.
        loadTimer?.cancel()
        loadTimer = null
        // Only a pending load can fail. After a success or an earlier failure the call has no
        // further effect, so a timeout and a real error never both report.
        if (state == ShortcutIntentHelper.OM_PENDING) {
            val cost = (System.currentTimeMillis() - requestTime) / 1000

            // Report request result
            val requestId = requestId.toString()
            AdEventReporter.sendInstanceRequestResult(cost, 0, adData, requestId)
            state = ShortcutIntentHelper.OM_FAILED
            eventListener?.onAdRendered(this, adData, errorCode, errorMsg)
        }
    }

    /**
     * Launches the impression report task.
     */
    fun reportImpression(rewarded: Int) {
        // Starts the same task as reportClose, but with 1 as its last argument and without the
        // close event or listener call.
        f_2.b(i0_2.n, t_2.a, null,
            RewardCloseSuspend(rewarded, this, null, 1), 2)
    }

    /**
     * The ad failed to show.
     */
    fun onShowFailed(errorCode: Int, errorMsg: String) {
        // Reports a show result of 0 and tells the listener, then passes ReportErrorAction with
        // the same code and message to f_2.b.
        cancelCheckTimer()
        val sequenceId = requestId.toString()
        AdEventReporter.sendShowResult(0, adData, sequenceId)
        eventListener?.notifyFailure(errorCode, adData, errorMsg)
        f_2.b(i0_2.n, t_2.a, null,
            ReportErrorAction(this, errorCode, errorMsg, null), 2)
    }

    /**
     * Set priority status
     */
    fun setPriority(status: Int) {
        val newState = status
        // The priority is written to both adData and reportData so the two stay in step.
        adData.status = newState
        reportData.eventStatus = newState
        // Mirrors the init rule with status in place of the network id: adType 5 with status 4
        // extends expiry to 230 minutes. Other values leave the current expiry unchanged, so it is
        // never shortened here.
        if (adData.adType == 5 && status == 4) {
            expiryMillis = 230 * 60 * 1000L
        }
    }

    /**
     * Updates the ad price.
     */
    fun updatePrice(price: Double) {
        // Unlike onResult, this always sends ping-back 0, whatever the network.
        adData.updateInfo(price, reportData)
        val sequenceId = requestId.toString()
        AdEventReporter.sendPingBack(0, adData, sequenceId)
        eventListener?.onAdClosed2(this)
        f_2.b(i0_2.n, t_2.a, null,
            ShowValueCoroutine(this, price, null), 2)
    }

    /**
     * Applies the bid result.
     */
    fun onResult(priceInfo: PriceInfo) {
        // Priority and price are written into adData and reportData before the ping-back is sent.
        val newState = priceInfo.priority
        adData.status = newState
        reportData.eventStatus = newState
        adData.updateInfo(priceInfo.price, reportData)
        // Report the result
        val requestId = requestId.toString()
        // The ping-back flag is 1 only for network 4 with adData.enabled set; every other case
        // sends 0.
        if (adData.networkId == 4 && adData.enabled) {
            AdEventReporter.sendPingBack(1, adData, requestId)
        } else {
            AdEventReporter.sendPingBack(0, adData, requestId)
        }
        // Record the price sample
        if (adData.networkId == 4) {
            // PriceCache keeps one PriceRecord per adId: the memory map is tried first, then the
            // stored record. Only when both miss is a new record created and saved, and the result
            // is put in the map so later calls skip the load.
            val cache = PriceCache.cache
            val price = priceInfo.price
            val pid = adData.adId
            var costPrice = cache[pid]
            if (costPrice == null) {
                costPrice = PriceCache.loadPriceRecord(pid)
                if (costPrice == null) {
                    costPrice = PriceCache.PriceRecord(pid)
                    PriceCache.savePriceRecord(pid, costPrice)
                }
                cache[pid] = costPrice
            }
            // Every bid result for network 4 adds its price, so a repeated price is added again.
            costPrice.addSample(price)
        }
        // As in updatePrice, the listener is told through onAdClosed2 before the follow-up task
        // starts.
        eventListener?.onAdClosed2(this)
        f_2.b(i0_2.n, t_2.a, null,
            ShowReportCoroutine(this, priceInfo, null), 2)
    }

    /**
     * Cancel check timer
     */
    fun cancelCheckTimer() {
        // Repeated calls do nothing once checkTimer is null.
        checkTimer?.cancel()
        checkTimer = null
    }
}
