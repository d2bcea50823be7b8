package app.state

/** Stored flags read once from LocalStore and kept in memory; null until first read. */
object AppState {
    @JvmField var storedFlag: Boolean? = null
    @JvmField var storedFlagPresent: Boolean? = null
    @JvmField var showFullForecast: Boolean? = null
    @JvmField var cachedFlag: Boolean? = null
    @JvmField var cachedValue: Boolean? = null
    @JvmField var cachedBool: Boolean? = null
    @JvmField var cachedEnabled: Boolean? = null
    @JvmField var cachedSelected: Boolean? = null
    @JvmField var supportedFlag: Boolean? = null
    @JvmField var enabledFlag: Boolean? = null
    @JvmField var loggedIn: Boolean? = null
    @JvmField var optedOut: Boolean? = null
    @JvmField var vipCache: Boolean? = null
    @JvmField var hideFlagCache: Boolean? = null
    @JvmField var flagCache: Boolean? = null
    @JvmField var valueCache: Boolean? = null
    @JvmField var remoteEnabled: Boolean? = null
    @JvmField var synced: Boolean? = null
}
