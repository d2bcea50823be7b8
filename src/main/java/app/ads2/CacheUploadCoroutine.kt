/*
 * Runs one remote-config refresh for its owner loader: fetch, apply to the owner, then persist the
 * raw JSON, the device id and a timestamp to PrefsStore. The owner's `fetching` flag is cleared on
 * every exit: empty fetcher, null result, success or any thrown error. Pending callbacks are
 * drained only when `flushPending` is set, and only after the flag is cleared.
 */
package app.ads2

import store.PrefsStore

import android.content.Context

class CacheUploadCoroutine(
    private val owner: RemoteConfigLoader,
    private val context: Context,
    private val flushPending: Boolean
) {
    suspend fun run() {
        try {
            // A missing fetcher or a null fetch result ends the run early and stores nothing.
            val fetcher = owner.fetcher ?: run {
                owner.fetching.set(false)
                return
            }
            val json = fetcher.fetch()
            if (json == null) {
                owner.fetching.set(false)
                return
            }

            owner.update(RemoteConfigLoader.toConfig(json))
            
            // The device id is initialised lazily, so the stored id is non-empty whenever `init`
            // can produce one.
            if (DeviceInfo.id.isEmpty()) {
                DeviceInfo.init(context)
            }
            val deviceId = DeviceInfo.id
            PrefsStore.putString("data1", deviceId)
            
            val serialized = JsonHolder.gson.toJson(json)
            PrefsStore.putString("data0", serialized)
            PrefsStore.putLong("data2", System.currentTimeMillis())
            owner.fetching.set(false)

            if (flushPending) {
                var callback: PendingFetch?
                while (owner.pendingCallbacks.poll().also { callback = it } != null) {
                    callback?.onReady()
                }
            }
        } catch (e: Throwable) {
            // Catches every Throwable, including failures inside fetch, update or persistence, so
            // the flag is never left set.
            owner.fetching.set(false)
        }
    }
}
