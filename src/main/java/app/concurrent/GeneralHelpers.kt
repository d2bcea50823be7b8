/*
 * Stateless helpers kept in the companion: fixed integer-to-string tables, small integer
 * arithmetic, StringBuilder composition and wrappers around StringDecoder.decode. No helper keeps
 * state, and no companion function reads the kind property. The table functions accept only 1
 * through 9 and throw NullPointerException for any other value.
 */
package app.concurrent

import kotlin.jvm.internal.Intrinsics
import java.util.Collections

class GeneralHelpers(val kind: Int) {
    companion object {

        fun primaryCode(i: Int): String {
            return when (i) {
                1 -> "lbxo"
                2 -> "djyp"
                3 -> "xkmt"
                4 -> "m4wa"
                5 -> "id2e"
                6 -> "swuu"
                7 -> "qi0u"
                8 -> "dcf7"
                9 -> "Unknown"
                else -> throw NullPointerException()
            }
        }

        /**
         * Same 1 to 9 contract as primaryCode, with its own table.
         */
        fun secondaryCode(i: Int): String {
            return when (i) {
                1 -> "v5ot"
                2 -> "b2rj"
                3 -> "luxg"
                4 -> "g5hr"
                5 -> "lxo2"
                6 -> "ol51"
                7 -> "hr3a"
                8 -> "c3kj"
                9 -> "Unknown"
                else -> throw NullPointerException()
            }
        }

        /**
         * A null s becomes the text null through toString, so it counts as 4; for example (3,
         * "ab") gives 5 and (3, null) gives 7.
         */
        fun getApproximateSize(i: Int, s: String?): Int {
            return s.toString().length + i
        }

        /**
         * Returns false for 1 to 3 and true for 4 and 5; anything else, such as 0 or 6, throws
         * NullPointerException.
         */
        fun isValidKind(kind: Int): Boolean {
            return when (kind) {
                1, 2, 3 -> false
                4 -> return true
                5 -> return true
                else -> throw NullPointerException()
            }
        }

        /**
         * Same 1 to 9 contract as primaryCode, with its own table.
         */
        fun tertiaryCode(i: Int): String {
            return when (i) {
                1 -> "g1d6"
                2 -> "xlnk"
                3 -> "t9zm"
                4 -> "t4pc"
                5 -> "b079"
                6 -> "ml7r"
                7 -> "n0nk"
                8 -> "cflt"
                9 -> "Unknown"
                else -> throw NullPointerException()
            }
        }

        /**
         * The division is integer division and runs after the multiplication, so (7, 3, 2, 1)
         * gives 21 / 2 = 10, plus 1 = 11; i3 of zero throws ArithmeticException, and a large
         * product can overflow Int before dividing.
         */
        fun scaleAndOffset(i: Int, i2: Int, i3: Int, i4: Int): Int {
            return ((i * i2) / i3) + i4
        }

        /**
         * Appends to the caller's builder, so the returned text holds everything already in it; a
         * builder holding x with (5, "y") returns x5y.
         */
        fun appendIntAndString(
            builder: StringBuilder,
            i: Int,
            str: String
        ): String {
            builder.append(i)
            builder.append(str)
            return builder.toString()
        }

        @JvmStatic
        fun appendLongAndChar(builder: StringBuilder, a: Long, b: Char): String {
            builder.append(a)
            builder.append(b)
            return builder.toString()
        }

        /**
         * length only sets the initial capacity and does not cap the result; a negative length
         * throws.
         */
        fun stringBuilder(
            length: Int,
            s: String,
            p: String
        ): String {
            return StringBuilder(length)
                .append(s)
                .append(p)
                .toString()
        }

        /**
         * The first decode runs only to supply the parameter name for the null check, so a null s2
         * throws before the second decode runs.
         */
        @JvmStatic
        fun decodeChecked(s: String, s1: String, s2: String?, s3: String, s4: String): String {
            Intrinsics.checkNotNullParameter(s2, StringDecoder.decode(s, s1))
            return StringDecoder.decode(s3, s4)
        }

        /**
         * A null s2 is appended as the text null rather than failing.
         */
        @JvmStatic
        fun concat(s: String, s1: String, s2: String?, s3: String, s4: String): String {
            return StringBuilder(StringDecoder.decode(s, s1)).append(s2).append(StringDecoder.decode(s3, s4)).toString()
        }

        @JvmStatic
        fun compose(s: String, s1: String, s2: String?, s3: String, s4: String): String {
            return concat(s, s1, s2, s3, s4)
        }

        @JvmStatic
        fun labelForCode(i: Int): String {
            return when (i) {
                1 -> StringDecoder.decode("", "")
                3 -> StringDecoder.decode("", "")
                6 -> StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
        }

        @JvmStatic
        fun nameForCode(i: Int): String {
            return when (i) {
                1 -> StringDecoder.decode("", "")
                3 -> StringDecoder.decode("", "")
                6 -> StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
        }

        /**
         * Returns the builder, not a String, so callers can keep appending; (42, "a", "b") yields
         * a42b.
         */
        fun newBuilderWith(length: Long, str: String, str2: String): StringBuilder {
            return StringBuilder(str).append(length).append(str2)
        }

        // Joins the sequences separated by commas
        fun joinWithCommas(sequences: Array<CharSequence>): String {
            // An empty array gives an empty string, and the first element goes in without a
            // leading comma, so [a, b, c] gives a,b,c.
            val builder = StringBuilder()
            if (sequences.isNotEmpty()) {
                builder.append(sequences[0])
                for (i in 1 until sequences.size) {
                    builder.append("," as CharSequence)
                    builder.append(sequences[i])
                }
            }
            return builder.toString()
        }

        fun newSynchronizedList(): MutableList<Any?> {
            // Each single call on the wrapper is synchronized, but iterating it still needs the
            // caller to hold the list's lock.
            return Collections.synchronizedList(ArrayList<Any?>())
        }

        /**
         * Only appends the class name and then str to the builder; nothing is returned or thrown.
         */
        fun notifyError(e: Class<*>, builder: StringBuilder, str: String) {
            builder.append(e.name)
            builder.append(str)
        }

    }
}
