/*
 * Logs the elapsed load time under the native slot tag, resets that tag's stored source to
 * AdSource.NONE, and only then calls onComplete, so the callback fires after the store is reset.
 */
package app.ads8

import advert.gather.AdSource
import advert.gather.GatherManager
import app.advert.AdSlot
import app.concurrent.StringDecoder
import callback.ResultCallback
import tracking.AdTracker

object AdLoadHelper {

    val tag: String = AdSlot.NATIVE.key

    fun trackAndNotify(
        location: String,
        adUnitId: String,
        elapsed: Long,
        callback: ResultCallback
    ) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        AdTracker.logElapsed(elapsed, tag, adUnitId)

        GatherManager.getStore().setConfig(tag, AdSource.NONE)

        callback.onComplete()
    }
}
