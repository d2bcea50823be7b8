/*
 * Formats an entry as text by joining decoded fragments with the text, then hands the builder and
 * flag to OptionHandler.
 */
package app.mirevel

import app.ads.OptionHandler
import app.concurrent.StringDecoder

data class FlagEntry(
    val text: String,
    val flag: Boolean
) {
    override fun `toString`(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("", ""))
        sb.append(this.text)
        sb.append(StringDecoder.decode("", ""))
        // The result is whatever OptionHandler returns for the builder, the flag and the character
        // with code 41.
        val s = OptionHandler.appendFlagAndChar(
            sb,
            this.flag,
            Char(41)
        )
        return s
    }
}
