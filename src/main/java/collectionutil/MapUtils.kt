package collectionutil

/**
 * Pair-list builder of `app.ads2.AdMobUtils`. Its one caller hands the result to
 * `AdEventReporter.sendAdTest(String, List<Pair<String, String>>?)`, which joins the pairs as
 * "key=value" text, so despite its name this builds a list of the pairs, not a map (the same
 * call elsewhere is kotlin `listOf`).
 */
object MapUtils {
    /** A list of [pairs] in their order. */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): List<Pair<K, V>> = pairs.toList()
}
