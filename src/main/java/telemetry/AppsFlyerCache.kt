package telemetry

import events.EventHandler

/**
 * What the telemetry keeps of AppsFlyer: the AppsFlyer id (read once it is issued, sent with each
 * upload), the handler of AppsFlyer's callbacks and the listener it hands conversion data to.
 */
object AppsFlyerCache {

    @JvmField
    @Volatile
    var appsFlyerUid: String? = null

    @JvmField
    @Volatile
    var resultListener: ConversionDataListener? = null

    @JvmField
    @Volatile
    var eventHandler: EventHandler? = null
}
