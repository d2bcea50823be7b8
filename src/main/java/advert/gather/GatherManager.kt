/*
 * Singleton facade over one lazily built AdApi, to which registration, delayed placement loading
 * and per-source config all forward. recordRevenue handles one paid impression. Within 24 hours of
 * install, it adds revenue/1000 to a stored running total and fires analytics once for each
 * threshold the total crosses. Then, on every call, it sends revenue events, five igdUpload calls
 * and one per-source event. Finally, it passes each non-empty stored key to KeyProcessor.
 */
package advert.gather

import android.app.Application
import app.concurrent.StringDecoder
import codec.StringTemplate
import inform.Analytics
import keys.KeyProcessor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import numbers.Decimals
import app.prefs.LocalStore
import report.igdUpload

/** The app's ad mediation manager: owns the gather store and the revenue records. */
object GatherManager {

    /**
     * Both instance and getInstance return the object itself, exposed as a field and a static
     * method so Java callers can reach it.
     */
    @JvmField
    val instance: GatherManager = this

    @JvmStatic
    fun getInstance(): GatherManager = this

    /** Starts the mediation SDK with the app's key. */
    fun register(appKey: String, application: Application) {
        // Touches storeHolder, so the AdApi is created here if nothing has requested it before.
        getStore().init(appKey, application)
    }

    fun autoLoadOn(placement: String) {
        // The load runs on the main dispatcher after one second, and every call schedules its own
        // separate load.
        MainScope().launch {
            delay(1000)
            getStore().loadOn(placement)
        }
    }


    /**
     * Uses the same one-second delayed pattern as autoLoadOn, but calls loadInt.
     */
    fun autoLoadInt(placement: String) {
        MainScope().launch {
            delay(1000)
            getStore().loadInt(placement)
        }
    }


    /**
     * Kotlin lazy is synchronized by default, so only one AdApi is built even if the first
     * getStore calls come from several threads.
     */
    @JvmField
    val storeHolder = lazy { AdApi() }

    @JvmStatic
    fun getStore(): AdApi = storeHolder.value


    /**
     * Revenue is divided by 1000 before it is accumulated or reported; for example, 50.0 becomes
     * 0.05.
     */
    fun recordRevenue(revenue: Double, slot: Int, format: Int, network: Int, source: String) {
        StringDecoder.decode("", "")
        val installTime = LocalStore.getInstallTime()
        // 仅在安装后 24 小时内累计收益
        if (System.currentTimeMillis() - installTime > 60 * 60 * 24 *1000) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        } else {
            val currentDayRevenue = revenue / 1000.0  // 使用 ecpm 作为当天收益
            // The running total defaults to 0.0, so the first recorded impression starts from
            // zero.
            val lastAdRevenueRecord = LocalStore.store.getDouble(StringDecoder.decode("", ""), 0.0)
            val adRevenueRecord = lastAdRevenueRecord + currentDayRevenue
            // 记录信息
            LocalStore.store.putDouble(StringDecoder.decode("", ""), adRevenueRecord)

            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Decimals.format(lastAdRevenueRecord, 5)
            StringDecoder.decode("", "")
            Decimals.format(currentDayRevenue, 5)
            StringDecoder.decode("", "")
            Decimals.format(adRevenueRecord, 5)
            // 累计收益首次越过各档位时上报
            if (lastAdRevenueRecord < 0.06 && adRevenueRecord >= 0.06) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.08 && adRevenueRecord >= 0.08) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.1 && adRevenueRecord >= 0.1) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.15 && adRevenueRecord >= 0.15) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.2 && adRevenueRecord >= 0.2) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.25 && adRevenueRecord >= 0.25) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.3 && adRevenueRecord >= 0.3) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.4 && adRevenueRecord >= 0.4) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.5 && adRevenueRecord >= 0.5) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.6 && adRevenueRecord >= 0.6) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 0.8 && adRevenueRecord >= 0.8) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }
            if (lastAdRevenueRecord < 1.0 && adRevenueRecord >= 1.0) {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.sendEvent(Analytics, StringDecoder.decode("", ""))
                Analytics.reportEvent(StringDecoder.decode("", ""), null)
            }


        }



        //广告收益
        Analytics.trackEvent(
            StringDecoder.decode("", ""), mapOf(
                StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                StringDecoder.decode("", "") to revenue / 1000.0
            )
        )

        // Both trackEvent calls carry revenue/1000 and are sent on every call, whatever the
        // install age.
        Analytics.trackEvent(
            StringDecoder.decode("", ""), mapOf(
                StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                StringDecoder.decode("", "") to revenue / 1000.0
            )
        )

        // Each call passes the raw revenue, an index from 1 to 5 and a value from 0.01 to 0.05;
        // how these are used is decided inside igdUpload.
        igdUpload(revenue, 1, StringDecoder.decode("", ""), 0.01)
        igdUpload(revenue, 2, StringDecoder.decode("", ""), 0.02)
        igdUpload(revenue, 3, StringDecoder.decode("", ""), 0.03)
        igdUpload(revenue, 4, StringDecoder.decode("", ""), 0.04)
        igdUpload(revenue, 5, StringDecoder.decode("", ""), 0.05)
        // This is recomputed because the earlier currentDayRevenue exists only inside the else
        // block.
        val currentDayRevenue = revenue / 1000.0
        // The event name is built from source. The labels are picked by when on network, format
        // and slot, and any code without a branch, such as network 5, gets the else label.
        Analytics.reportEvent(
            StringTemplate.build("", "", source, "", "")
            , mapOf(
                StringDecoder.decode("", "") to when (network) {
                    4 -> StringDecoder.decode("", "")
                    26 -> StringDecoder.decode("", "")
                    22 -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                },
                StringDecoder.decode("", "") to when (format) {
                    4 -> StringDecoder.decode("", "")
                    6 -> StringDecoder.decode("", "")
                    9 -> StringDecoder.decode("", "")
                    14 -> StringDecoder.decode("", "")
                    11 -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                },
                StringDecoder.decode("", "") to when (slot) {
                    // Slot 4 has no branch of its own and shares the else label with all other
                    // unlisted slots.
                    1 -> StringDecoder.decode("", "")
                    2 -> StringDecoder.decode("", "")
                    3 -> StringDecoder.decode("", "")
                    5 -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                },
                StringDecoder.decode("", "") to source,
                StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                StringDecoder.decode("", "") to currentDayRevenue
            )
        )

        // For every key in the stored key set, empty keys are skipped and each remaining one goes
        // to KeyProcessor.process.
        val allKeys = LocalStore.getStoredKeySet()
        allKeys.filter { it.isNotEmpty() }.forEach {
            KeyProcessor.process(it)
        }

    }

    /**
     * Config changes go to the same AdApi instance that the load calls use.
     */
    fun setConfig(source: String, config: AdSource) {
        getStore().setConfig(source, config)
    }

    fun removeConfig(source: String) {
        getStore().removeConfig(source)

    }
}
