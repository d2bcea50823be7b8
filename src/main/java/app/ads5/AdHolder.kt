/*
 * Holds one shared rewarded-ad loader, built when the object is first used, and reports whether
 * that loader has a cached ad.
 */
package app.ads5

import app.ads2.AdsInitTask
import app.ads2.RemoteConfigLoader2
import app.ads3.RewardedAdLoader
import app.concurrent.StringDecoder

object AdHolder {
    val adManager: RewardedAdLoader

    init {
        StringDecoder.decode("", "")
        val whenNotReady = StringDecoder.decode("", "")
        val whenReady = StringDecoder.decode("", "")
        // The init-task argument is fixed once, by RemoteConfigLoader2's readiness at this moment.
        adManager = RewardedAdLoader(
            2,
            AdsInitTask(
                if (RemoteConfigLoader2.isReady()) whenReady else whenNotReady
            )
        )
    }

    fun isAdReady(adUnitId: String): Boolean {
        val caching = adManager.getCachedAd()
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        return caching != null
    }
}
