package telemetry

import payload.PayloadProvider

/** The settings the app starts the telemetry with ([SdkInitializer.init]). */
class TelemetryConfig {
    var appId: Int = 0
    var appKey: String = ""
    var appChannel: String = ""
    var appVersion: String = ""
    var language: String = ""
    var appSource: String = ""

    /** Activities that the session and interaction tracking leaves out. */
    val activityNames: ArrayList<String> = ArrayList()

    /** Properties that the app adds to every event payload. */
    var payloadProvider: PayloadProvider? = null

    companion object {
        @JvmStatic
        val defaultConfig: TelemetryConfig = TelemetryConfig()
    }
}
