/*
 * Bundles stateless helpers with three callback roles. The companion functions are pure utilities
 * for integer code classification, linear rescaling, inflating a layout from a parent's context,
 * building strings on a supplied or fresh StringBuilder, printf-style formatting and one-entry
 * maps. An instance reacts to a Play services Task completing by handing the task to
 * RemoteConfigInitAction on an IO coroutine. It also pads a view by the system-bar insets, and
 * stores a chosen hour and minute as one minute count in LocalStore before showing a toast.
 */
package app.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.remote.RemoteConfigInitAction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One class serving several callbacks: kind 27 is AppStartupJob's listener of the remote-config fetch;
// the companion holds the string and view helpers of the list adapters.
class OptionHandler(@JvmField val kind: Int) : OnCompleteListener<Boolean>, OnApplyWindowInsetsListener {

    companion object {
        /**
         * Codes 1 and 2 give false and codes 3 and 4 give true; any other code, including 0,
         * throws NullPointerException instead of returning, so callers may pass only 1 through 4.
         */
        @JvmStatic
        fun isCodeThreeOrFour(code: Int): Boolean {
            if (code != 1 && code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        throw NullPointerException()
                    }
                    return true
                }
                return true
            }
            return false
        }

        /**
         * Linear remap: for value 5, origin 1, scale 2 and offset 3 the result is (5 - 1) * 2 + 3
         * = 11.
         */
        @JvmStatic
        fun scaleAndShift(value: Float, origin: Float, scale: Float, offset: Float): Float {
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun addThenSubtract(first: Int, second: Int, third: Int, fourth: Int): Int {
            return first + second - third - fourth
        }

        /**
         * The inflater comes from parent's context, but the view attaches to root, which may
         * differ from parent or be null; with attachToRoot true the returned View is root itself.
         */
        @JvmStatic
        fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
            return LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
        }

        /**
         * A null value is appended as the text "null", so prefixValue(null, "id=") gives
         * "id=null".
         */
        @JvmStatic
        fun prefixValue(value: Any?, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun prefixBuilder(prefix: String, builder: StringBuilder?): String {
            return StringBuilder(prefix).append(builder as Any?).toString()
        }

        /**
         * These appenders change the caller's builder and return its whole content, not just the
         * appended part, so reusing one builder accumulates text.
         */
        @JvmStatic
        fun appendLongAndText(builder: StringBuilder, value: Long, text: String): String {
            builder.append(value)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String, second: String, third: String): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun appendFlagAndChar(builder: StringBuilder, flag: Boolean, c: Char): String {
            builder.append(flag)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendMessage(e: Throwable, builder: StringBuilder): String {
            builder.append(e.message)
            return builder.toString()
        }

        /**
         * Only the first count elements are used; if count exceeds args.size, Arrays.copyOf pads
         * with nulls, which format as "null". String.format here uses the default locale.
         */
        @JvmStatic
        fun formatArgs(args: Array<Any?>, count: Int, format: String, message: String): String {
            val formatted: String = String.format(format, *Arrays.copyOf(args, count))
            return formatted
        }

        @JvmStatic
        fun builderOf(text: String): StringBuilder {
            return StringBuilder().append(text)
        }

        @JvmStatic
        fun singleEntryMap(key: String, value: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            map[key] = value
            return map
        }
    }

    // Stores the picked reminder time in minutes of the day and confirms it.
    fun saveTimeAndToast(hour: Int, minute: Int) {
        // Minutes since midnight: 7:30 gives 7 * 60 + 30 = 450.
        val totalMinutes = (hour * 60) + minute
        LocalStore.store.putInt(StringDecoder.decode("", ""), totalMinutes)
        val string = MyApplication.appContext.getString(R.string.alarm_save_success)
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(MyApplication.appContext, string, 0).show()
    }

    // The fetch result is read and kept off the main thread.
    override fun onComplete(task: Task<Boolean>) {
        // Each completion builds a new CoroutineScope that no lifecycle owns, so the work goes on
        // even if the caller goes away.
        CoroutineScope(Dispatchers.IO).launch { RemoteConfigInitAction(task)() }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val edges = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Left and right padding are set to 0, replacing any horizontal padding the view had; the
        // insets are returned unconsumed, so child views still receive them.
        view.setPadding(0, edges.top, 0, edges.bottom)
        return insets
    }
}
