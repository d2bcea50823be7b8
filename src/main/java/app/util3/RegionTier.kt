/*
 * Maps a decoded key to a tier by comparing its lower-case form with four decoded values in order,
 * so the first match wins; getTier returns 1 when nothing matches and never returns 2.
 */
package app.util3

import app.concurrent.StringDecoder

object RegionTier {

    /**
     * 返回等级，未匹配任何分支时为 1
     */
    fun getTier(): Int {
        val key = StringDecoder.decode("", "")
        when (key.lowercase()) {
            StringDecoder.decode("", "") -> {
                return 6
            }

            StringDecoder.decode("", "") -> {
                return 5
            }

            StringDecoder.decode("", "") -> {
                return 3
            }

            StringDecoder.decode("", "") -> {
                return 4
            }

            else -> {
                return 1
            }
        }
    }

    @JvmField var tier = 0

    var tierCache: Boolean? = null

    var label = ""
}
