package telemetry

import app.eventlog.AdRegistry
import app.eventlog.EventStore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkInitializerTest {
    @Test
    fun startEventsAreStoredUntilAServerIsSet() {
        val app = RuntimeEnvironment.getApplication()
        com.tencent.mmkv.MMKV.initialize(app)
        SdkInitializer.instance.init(app, TelemetryConfig.defaultConfig)
        AdRegistry.instance.executor.submit {}.get()

        // install and launch records wait in the SQLite store: no server address is set, so none is sent
        assertTrue(EventStore.get(app).countEvents() >= 2)
    }
}
