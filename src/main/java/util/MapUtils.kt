package util

/** Map builder of the TopOn bid strategies (`com.mitavio.sdk.adWorker.strategy.topon`). */
object MapUtils {
    /** A new [HashMap] holding [pairs]. */
    @JvmStatic
    fun <K, V> hashMapOf(vararg pairs: Pair<K, V>): HashMap<K, V> {
        val map = HashMap<K, V>(pairs.size)
        for (pair in pairs) map[pair.first] = pair.second
        return map
    }
}
