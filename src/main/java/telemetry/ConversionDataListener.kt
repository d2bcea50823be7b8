package telemetry

/** Receives the install attribution (AppsFlyer conversion data) that the telemetry start asks for. */
interface ConversionDataListener {
    fun onDataReceived(map: Map<String?, Any?>)
}
