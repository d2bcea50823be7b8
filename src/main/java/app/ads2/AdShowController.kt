/*
 * Hands out one preloaded ad for an id and schedules reloads. show picks an ad from the shared
 * AdPreloadCache, reports group stats and then removes it, so each cached ad is given out once.
 * showWithDelay forwards loads to the AdManagerBase, and defers those that fall in the first
 * minute of the hour.
 */
package app.ads2

import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AdShowController<T : AdSession3>(
    private val adId: String,
    private val callback: AdManagerBase,
    private val adCache: AdPreloadCache<T>
) {

    /**
     * Synchronized so that two callers cannot pick and remove the same cached ad.
     */
    @Synchronized
    fun show(
        callback: AdCallback,
        type: AdMode
    ): T? {
        // The network flag is read from stored config once, then kept in AdNetworkMapper for later
        // calls.
        var isApploviin = AdNetworkMapper.applovinInterstitial
        if (isApploviin == null) {
            val data3 = ConfigStore.readValue("data3") ?: ""
            isApploviin = data3.contains("applovin_int")
            AdNetworkMapper.applovinInterstitial = isApploviin
        }
        val ad: T? = if (isApploviin) {
            adCache.findValidByCode(20, adId)
                ?: adCache.firstValid(adId)
        } else {
            adCache.firstValid(adId)
        }
        if (ad != null) {
            AnalyticsReporter.reportGroupStats(ad, adCache, adId, type)
            adCache.removeItem(ad)
        } else {
            // Here callback is the AdCallback parameter, which shadows the constructor's
            // AdManagerBase.
            callback.reportError(
                AdError2(
                    -20007,
                    "ERROR_AD_SHOW_ERROR_NONE"
                )
            )
        }
        return ad
    }

    fun showWithDelay(
        showAndReplenish: Boolean,
        loadCallback: AdLoadCallback
    ) {
        // Loads at once unless the load is not a replenishing one, timeout is enabled and the
        // current minute is 0.
        if (showAndReplenish || !AdSdkContext.timeoutEnabled
            || Calendar.getInstance().get(Calendar.MINUTE) != 0
        ) {
            callback.load(adId, showAndReplenish, loadCallback)
            return
        }
        // At the top of the hour, load after a random delay of 2 to 20 minutes
        GlobalScope.launch(Dispatchers.IO) {
            val delayMs = Random.nextLong(2 * 60_000L, 20 * 60_000L)
            delay(delayMs)
            callback.load(adId, showAndReplenish, loadCallback)
        }
    }

    abstract fun onError(errorMsg: String)
}
