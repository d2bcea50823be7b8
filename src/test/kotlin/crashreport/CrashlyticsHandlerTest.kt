package crashreport

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashlyticsHandlerTest {
    @Test
    fun uncaughtExceptionIsHandedToThePreviousHandler() {
        // the app installs the handler at start
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashlyticsHandler)

        val handed = mutableListOf<Throwable>()
        val handler = CrashlyticsHandler { _, e -> handed += e }
        val crash = IllegalStateException("crash")
        handler.uncaughtException(Thread.currentThread(), crash)
        assertEquals(listOf<Throwable>(crash), handed)
    }
}
