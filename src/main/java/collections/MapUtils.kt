package collections

/** Map builder of `app.ads2.RemoteConfig`; hands on to [app.util.MapUtils.mapOf]. */
object MapUtils {
    /** A map of [pairs] in their order. */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = app.util.MapUtils.mapOf(*pairs)
}
