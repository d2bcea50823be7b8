/*
 * Exposes a BufferedReader's lines as a lazy Sequence by reading one line ahead in hasNext and
 * handing it out in next. Every iterator reads from the same reader, so lines consumed by one are
 * gone for the others. The reader is not closed here.
 */
package app.util2

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineSequence(val reader: BufferedReader) : Sequence<String> {

    override fun iterator(): Iterator<String> = object : Iterator<String> {
        var nextLine: String? = null

        var eof = false

        override fun hasNext(): Boolean {
            // The eof flag stops further readLine calls once the end has been seen.
            if (nextLine == null && !eof) {
                nextLine = reader.readLine()
                if (nextLine == null) eof = true
            }
            return nextLine != null
        }

        override fun next(): String {
            if (!hasNext()) throw NoSuchElementException()
            val answer = nextLine!!
            // Clearing the buffered line makes the next hasNext read a fresh one.
            nextLine = null
            return answer
        }
    }
}
