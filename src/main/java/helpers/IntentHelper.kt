package helpers

import android.content.Intent

/**
 * Holds the factory that makes the intent opening one of the app's screens (set once at start, in
 * MyApplication.onCreate).
 */
object IntentHelper {
    @JvmStatic
    var factory: ((Class<*>) -> Intent)? = null
}
