package app.ads2

import store.PrefsStore

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 按 data8 记录的时间，间隔约 6 小时执行一次同步
class CacheCleanupJob : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val now = System.currentTimeMillis()
        val lastCacheTime = try {
            // A missing store or a read error counts as 0, which forces an immediate sync.
            PrefsStore.mmkv()!!.g(0L, "data8")
        } catch (e: Exception) {
            0L
        }
        val diff = now - lastCacheTime
        val sixHoursMillis = 21600000L    // 6 小时

        // Within 6 hours of the time in data8, the job waits out the rest plus one minute, then
        // starts a new job only if SyncScheduler is enabled. Synced 5 h ago, it waits 1 h 1 min.
        if (diff < sixHoursMillis) {
            val delayMillis = sixHoursMillis - diff + 60000L
            delay(delayMillis)

            if (SyncScheduler.isEnabled()) {
                GlobalScope.launch(Dispatchers.IO) {
                    CacheCleanupJob().invoke(this)
                }
            }
        } else {

            val cacheKey = "data10"
            val shouldDelay = if (!TextUtils.isEmpty(cacheKey)) {
                try {
                    PrefsStore.mmkv()!!.contains(cacheKey)
                } catch (e: Throwable) {
                    false
                }
            } else false
            // When data10 exists, the sync waits 10 s first.
            if (shouldDelay) {
                delay(10000L)
            }

            SyncScheduler.sync()

            val current = System.currentTimeMillis()
            val lastTime = try {
                PrefsStore.mmkv()!!.g(0L, "data8")
            } catch (e: Exception) {
                0L
            }
            // The wait is measured from the data8 time read after the sync, and this branch starts
            // no new job.
            delay(sixHoursMillis - (current - lastTime) + 60000L)
        }
    }
}
