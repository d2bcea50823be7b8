/*
 * One class implements four callback interfaces and picks its behaviour from kind, next to a set
 * of static string and map helpers. Only onApplyWindowInsets does real work; apply, construct and
 * then throw. Several helpers write into a StringBuilder or map owned by the caller instead of
 * building a new one.
 */
package app.ads2

import android.view.View
import androidx.arch.core.util.Function
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.gson.internal.ObjectConstructor
import app.concurrent.StringDecoder
import kotlin.jvm.internal.Intrinsics
import java.util.Collections
import java.util.HashMap

class DispatchAdapter(
    val kind: Int,
) : OnApplyWindowInsetsListener, Function<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, ObjectConstructor<Any?> {
    companion object {
        /**
         * Division is integer and truncates first: divMulAdd(7, 2, 3, 1) = 3 * 3 + 1 = 10.
         */
        @JvmStatic
        fun divMulAdd(i: Int, i1: Int, i2: Int, i3: Int) = (i / i1) * i2 + i3

        /**
         * The char goes last: concatWithChar('!', "a", "b") gives "ab!".
         */
        @JvmStatic
        fun concatWithChar(c1: Char, s: String, s1: String): String = StringBuilder(s).append(s1).append(c1).toString()

        /**
         * StringBuilder(i) treats i as a capacity, not as text, so concatWithInt(5, 7, "x") gives
         * "x7".
         */
        @JvmStatic
        fun concatWithInt(i: Int, i1: Int, s: String): String = StringBuilder(i).append(s).append(i1).toString()

        /**
         * As above, i is only a capacity, and the result is s + s1 + s2.
         */
        @JvmStatic
        fun concatThree(i: Int, s: String, s1: String, s2: String): String = StringBuilder(i).append(s).append(s1).append(s2).toString()

        @JvmStatic
        fun appendHex(i: Int, builder: StringBuilder): String {
            // Appends to the caller's builder and returns the whole builder's text; for example
            // 255 adds "ff".
            builder.append(Integer.toHexString(i))
            return builder.toString()
        }

        @JvmStatic
        fun concatTwo(s: String, s1: String): String {
            return StringBuilder(s).append(s1).toString()
        }

        // Checks that the view is not null, naming it by a decoded string, and returns another decoded string.
        @JvmStatic
        fun checkViewAndConcat(s: String, s1: String, view: View?, s2: String, s3: String): String {
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode(s, s1))
            return StringDecoder.decode(s2, s3)
        }

        @JvmStatic
        fun appendAndReplace(builder: StringBuilder, i: Int, s: String, s1: String): String {
            builder.append(i)
            return s.replace(s1.toRegex(), builder.toString())
        }

        @JvmStatic
        fun appendTwo(builder: StringBuilder, s: String, s1: String): String {
            builder.append(s)
            builder.append(s1)
            return builder.toString()
        }

        @JvmStatic
        fun buildIntString(i: Int, s: String, s1: String): StringBuilder {
            return StringBuilder(s).append(i).append(s1)
        }

        @JvmStatic
        fun mapOfTwo(s: String?, s1: String?, s2: String?, s3: String?): HashMap<String?, String?> {
            val map = HashMap<String?, String?>()
            map[s] = s1
            map[s2] = s3
            return map
        }

        @JvmStatic
        fun newSyncMap(): MutableMap<Any, Any> = Collections.synchronizedMap<Any, Any>(HashMap<Any, Any>())

        @JvmStatic
        fun appendThree(builder: StringBuilder, s: String, s1: String, s2: String) {
            builder.append(s)
            builder.append(s1)
            builder.append(s2)
        }

        @JvmStatic
        fun putIntEntries(map: HashMap<String, Any?>, s: String, integer: Int?, i: Int, s1: String) {
            map[s] = integer
            map[s1] = i
        }
    }

    // AppLovin internals (kinds 14, 15, else): cut, nothing in the app creates them.
    override fun apply(o: Any?): Any? = throw UnsupportedOperationException()

    // Gson internals (kind 23, else): cut, nothing in the app creates them.
    override fun construct(): Any? = throw UnsupportedOperationException()

    /**
     * Kind 0 pads only when the status bar top inset is positive, keeping the current left and
     * right padding. For example, top 63 and bottom 0 give padding (left, 63, right, 0). It
     * returns the insets unconsumed, so child views still get them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 0) {
            try {
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                if (top > 0) {
                    view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
                }
            } catch (e: Throwable) {
                // Errors are only printed, and the original insets are still returned.
                e.printStackTrace()
            }
            return insets
        }
        // Other kinds zero the left, top and right padding, pad the bottom by the system bar
        // inset, and consume the insets so children see none.
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(0, 0, 0, bars.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    // Firebase Remote Config internals: cut, nothing in the app creates them.
    override fun then(o: Any?): Task<Any?> = throw UnsupportedOperationException()
}
