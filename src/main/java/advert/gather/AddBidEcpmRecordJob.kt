package advert.gather

import ads.AdInfo
import app.concurrent.StringDecoder
import core.startOfDay
import app.prefs.LocalStore
import time.Clock

class AddBidEcpmRecordJob(
    private val info: AdInfo
)   {
    fun run() {
        val sample = UsageSample(
            source = info.source,
            ecpm = info.ecpm / 1000,
            timestamp = Clock.now().startOfDay()
        )
        synchronized(AdCache.lock) {
            val records = AdCache.records()
            records.add(sample)
            LocalStore.store.putList(StringDecoder.decode("", ""), records)
        }
        AdCache.cachedEcpm = null
        AdCache.cachedEcpm = AdCache.computeEcpm()
    }
}
