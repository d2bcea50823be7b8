/*
 * Rewrites the stored record list, keeping only samples from the last five days.
 */
package advert.gather

import app.concurrent.StringDecoder
import app.util3.DateUtils2
import app.prefs.LocalStore
import app.time.Clock

class CleanOldRecordsJob {
    fun run() {
        val records = AdCache.records()
        // 只保留最近 5 天的记录
        val cutoff = Clock.now() - 432000000
        // 432,000,000 ms is 5 × 86,400,000, and comparing against startOfDay keeps that whole
        // boundary day.
        val nextDate = records.filter { it.timestamp >= DateUtils2.startOfDay(cutoff)
        }

        LocalStore.store.putList(StringDecoder.decode("", ""), nextDate)
    }
}
