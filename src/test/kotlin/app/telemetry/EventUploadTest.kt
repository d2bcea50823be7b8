package app.telemetry

import app.eventlog.AdRegistry
import app.eventlog.EventStore
import com.google.gson.JsonObject
import com.seldetix.noaa.server.WeatherServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.PrefsStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EventUploadTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = WeatherServer.start(File("src/test/resources/weather/places.json"))

    @After
    fun stopServer() = server.stop()

    /** Points the telemetry setting at [url] and stores two events through the event manager. */
    private fun storeEventsFor(url: String) {
        TelemetryStats.INSTANCE.serverUrl = null
        PrefsStore.putString(TelemetryStats.KEY_SERVER, url)
        val registry = AdRegistry.instance
        registry.init(app)
        registry.send(JsonObject().apply { addProperty("event", 1) }, null)
        registry.send(JsonObject().apply { addProperty("event", 2) }, null)
        registry.executor.submit {}.get()
    }

    private fun await(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun storedBatchIsSentAndRemovedOnceAccepted() {
        storeEventsFor(server.baseUrl)
        val store = EventStore.get(app)
        assertTrue(store.countEvents() >= 2)

        await { store.countEvents() == 0 }
        assertTrue(server.requestCount >= 1)
    }

    @Test
    fun failedSendKeepsTheBatch() {
        server.stop()
        storeEventsFor(server.baseUrl)
        val store = EventStore.get(app)
        val stored = store.countEvents()

        // the upload fails (nothing listens there): a retry is scheduled and the rows stay
        await { AdRegistry.instance.retryCount > 0 }
        assertEquals(stored, store.countEvents())
    }
}
