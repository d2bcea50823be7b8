package app.account

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.MmkvStorage

/**
 * The account value kept for this install (AccountMoveManager): sampled once at start from the install
 * time, then read by the update check.
 */
object UsageSampler {

    /** Stores the account value (the install time) the first time the app starts. */
    suspend fun runSampling() {
        val store = LocalStore.store
        val key = StringDecoder.decode("", "")
        if (store.getLong(key, 0L) == 0L) {
            store.putLong(key, LocalStore.getInstallTime())
        }
    }

    /** True once the account value has been sampled; the daily update check waits until then. */
    @JvmStatic
    fun shouldThrottle(): Boolean = LocalStore.store.getLong(StringDecoder.decode("", ""), 0L) != 0L

    /** The stored flag the update request sends (1 when set). */
    @JvmStatic
    fun activityIncompatibilityOnline(): Boolean =
        MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), false)
}
