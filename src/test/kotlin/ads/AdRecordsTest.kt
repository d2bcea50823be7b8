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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdRecordsTest {

    @Test
    fun bidEcpmIsRecordedAndOldRecordsCleaned() {
        val old = UsageSample(11, 2.0, DateUtils2.startOfDay(Clock.now() - 10L * 24 * 3600 * 1000))
        LocalStore.store.putList(StringDecoder.decode("", ""), listOf(old))
        // the mediation SDK reports a loaded interstitial (format 4) with its bid's eCPM
        val bid = AdInfo().apply { ecpm = 1500.0; adFormat = 4; adSource = 11 }
        AdEventTracker("").onNat(AdErrorType.OM_SUCCESS, bid)
        runBlocking { AdCache.scope.coroutineContext.job.children.forEach { it.join() } }
        val recorded = UsageSample(11, 1.5, DateUtils2.startOfDay(Clock.now()))
        assertEquals(listOf(old, recorded), AdCache.records())
        assertEquals(1.75, AdCache.cachedEcpm!!, 1e-9)

        CleanOldRecordsJob().run()
        assertEquals(listOf(recorded), AdCache.records())
    }
}
