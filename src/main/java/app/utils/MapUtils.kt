package app.utils

/** Map builder of `PermissionCallbackImpl`; hands on to [app.util.MapUtils.mapOf]. */
object MapUtils {
    /** A map of [pairs] in their order. */
    @JvmStatic
    fun <K, V> toMap(vararg pairs: Pair<K, V>): Map<K, V> = app.util.MapUtils.mapOf(*pairs)
}
