package app.ads2

import app.adconfig.AdConfigSet
import kotlinx.coroutines.delay

/**
 * After 5 seconds, reports a load timeout unless another path has already set timeoutHandled.
 * getAndSet claims the flag in one atomic step, so onLoadTimeout runs at most once per adConfig.
 */
suspend fun delayedAdAction(owner: AdManager2, adConfig: AdConfig3, placementId: String, adData: AdConfigSet) {
    delay(5000L)
    // Only the first caller past the timeout proceeds
    if (!adConfig.timeoutHandled.getAndSet(true)) {
        owner.onLoadTimeout(adData, placementId)
    }
}
