package payload

import com.google.gson.JsonObject
import store.PrefsStore
import telemetry.TelemetryConfig

/**
 * The app's own properties that the telemetry adds to every event it stores: the app language in
 * use (the language screen keeps it under `key_app_language`) and the app version of the config.
 */
class PayloadProvider {

    fun provide(): JsonObject {
        val properties = JsonObject()
        properties.addProperty("app_language", PrefsStore.getString(KEY_APP_LANGUAGE, ""))
        properties.addProperty("app_version", TelemetryConfig.defaultConfig.appVersion)
        return properties
    }

    companion object {
        const val KEY_APP_LANGUAGE = "key_app_language"
    }
}
