/*
 * Appends one eCPM sample for the ad source, stamped with the start of the current day, to the
 * shared record list and persists it, then recomputes AdCache.cachedEcpm from the updated records.
 */
package advert.gather

import advert.info.AdInfo
import app.concurrent.StringDecoder
import app.util3.DateUtils2
import app.prefs.LocalStore
import app.time.Clock

class AddBidEcpmRecordJob(
    private val info: AdInfo
)   {
    fun run() {
        val sample = UsageSample(
            source = info.adSource,
            ecpm = info.ecpm / 1000,
            timestamp = DateUtils2.startOfDay(Clock.now())
        )
        // Holding AdCache.lock keeps the read, add and store of the list from interleaving with
        // other writers that use the same lock.
        synchronized(AdCache.lock) {
            val records = AdCache.records()
            records.add(sample)
            LocalStore.store.putList(StringDecoder.decode("", ""), records)
        }
        AdCache.cachedEcpm = null
        AdCache.cachedEcpm = AdCache.computeEcpm()
    }
}
