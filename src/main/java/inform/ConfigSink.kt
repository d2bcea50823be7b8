package inform

import app.concurrent.StringDecoder
import app.prefs.LocalStore

/**
 * Keeps the remote-config value that the start fetches (AppStartupJob → RemoteConfigInitAction)
 * in the app's key-value store.
 */
object ConfigSink {

    @JvmStatic
    fun save(value: String) {
        LocalStore.store.putString(StringDecoder.decode("", ""), value)
    }
}
