/*
 * Reads a Reader to its end in 8192-character chunks and returns all of it as one String.
 */
package app.util2

import java.io.Reader
import java.io.StringWriter

val Reader.text: String
    get() {
        val sb = StringWriter()
        val buf = CharArray(8192)
        var len = read(buf)
        // read returns -1 at end of stream, which ends the loop.
        while (len >= 0) {
            sb.write(buf, 0, len)
            len = read(buf)
        }
        return sb.toString()
    }
