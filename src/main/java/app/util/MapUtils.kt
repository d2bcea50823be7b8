package app.util

/**
 * Map builders. `app.utils.MapUtils.toMap`, `app.collections.MapUtils.toMap` and
 * `collections.MapUtils.mapOf` hand on to [mapOf].
 */
object MapUtils {
    /** A map of [pairs] in their order; a later pair with the same key replaces the earlier value. */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> {
        val map = LinkedHashMap<K, V>(pairs.size)
        for (pair in pairs) map[pair.first] = pair.second
        return map
    }

    /** A new mutable copy of [map], in its order. */
    @JvmStatic
    fun <K, V> toMutableMap(map: Map<out K, V>): MutableMap<K, V> {
        return LinkedHashMap(map)
    }
}
