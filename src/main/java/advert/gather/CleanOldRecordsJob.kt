package advert.gather

import app.concurrent.StringDecoder
import core.startOfDay
import app.prefs.LocalStore
import time.Clock

class CleanOldRecordsJob {
    fun run() {
        val records = AdCache.records()
        // 只保留最近 5 天的记录
        val cutoff = Clock.now() - 432000000
        val nextDate = records.filter { it.timestamp >= cutoff.startOfDay()
        }

        LocalStore.store.putList(StringDecoder.decode("", ""), nextDate)
    }
}
