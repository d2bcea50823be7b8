package region

/** The user's country code (upper case), worked out once a process; empty until then. */
object RegionCache {
    @JvmField
    var country = ""
}
