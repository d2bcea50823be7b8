package app.ads2

import android.content.Context

import kotlinx.coroutines.delay

class StartupDelayCoroutine(private val loader: RemoteConfigLoader, private val context: Context) {
    /**
     * Waits AdTimeUtils.getDelayMillis() milliseconds, then calls the loader's load with false.
     */
    suspend operator fun invoke() {
        delay(AdTimeUtils.getDelayMillis())
        loader.load(context, false)
    }
}
