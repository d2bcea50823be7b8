package ads

import advert.gather.AdCache
import advert.gather.CleanOldRecordsJob
import advert.gather.UsageSample
import advert.info.AdErrorType
import advert.info.AdInfo
import app.ads7.AdEventTracker
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.time.Clock
import app.util3.DateUtils2
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdRecordsTest {

    @Test
    fun bidEcpmIsRecordedAndOldRecordsCleaned() {
        val old = UsageSample(11, 2.0, DateUtils2.startOfDay(Clock.now() - 10L * 24 * 3600 * 1000))
        // the mediation SDK reports a loaded interstitial (format 4) with its bid's eCPM
        val bid = AdInfo().apply { ecpm = 1500.0; adFormat = 4; adSource = 11 }
        val recorded = UsageSample(11, 1.5, DateUtils2.startOfDay(Clock.now()))
        // the records' key is hidden (empty) and shared: the app's start work writes it meanwhile, and a round that
        // read another value is taken again
        assertTrue((1..4).any {
            LocalStore.store.putList(StringDecoder.decode("", ""), listOf(old))
            AdEventTracker("").onNat(AdErrorType.OM_SUCCESS, bid)
            runBlocking { AdCache.scope.coroutineContext.job.children.forEach { it.join() } }
            val both = AdCache.records() == listOf(old, recorded) && AdCache.cachedEcpm == 1.75
            CleanOldRecordsJob().run()
            both && AdCache.records() == listOf(recorded)
        })
    }
}
