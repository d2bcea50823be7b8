/*
 * Waits the given delay, then initializes SdkState only if the MMKV holder is ready.
 */
package app.ads2

import android.content.Context
import kotlinx.coroutines.delay

internal suspend fun runDeferredInit(
    delayMs: Long,
    context: Context
) {
    delay(delayMs)

    if (MmkvHolder.initialized.get() && MmkvHolder.database != null) {
        SdkState.awaitState()
        SdkState.initialize(context)
    }
}
