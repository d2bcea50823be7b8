package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.arch.core.util.Function
import autolog.AutoLogState
import callback.SharedCallback
import com.anythink.basead.ui.component.emdcardimprove.RedPacketPage
import com.anythink.core.common.d.t_2
import com.anythink.core.common.u.q_2
import com.applovin.impl.q2_2
import com.applovin.impl.v4_2
import com.facebook.internal.j_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.gson.JsonObject
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.seldetix.noaa.R
import com.mbridge.msdk.foundation.tools.t0_2
import com.tradplus.ads.common.util.CustomLogUtils
import com.tradplus.ads.mgr.autoload.AutoLoadManager
import core.ContextStore
import app.concurrent.StringDecoder
import flags.FlagState
import indexing.IndexerState
import jobs.TaskCompletionJob
import picker.TimeSetListener
import report.EventReporter
import shield.CrashShield
import storage.AppPrefs
import util.EdgeInsets
import view.InsetsListener
import view.InsetsSnapshot
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One class serving several callbacks; kind selects the branch in c()
class OptionHandler(@JvmField val kind: Int) : TimeSetListener, InsetsListener, j_2.a_2,
    Function<Any?, Any?>, LibraryVersionComponent.VersionExtractor<Any>, ObjectConstructor<Any?>,
    OnCompleteListener<Any?>, SharedCallback {

    companion object {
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

        @JvmStatic
        fun scaleAndShift(value: Float, origin: Float, scale: Float, offset: Float): Float {
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun toPixels(size: Float): Int {
            return t0_2.a(com.mbridge.msdk.foundation.controller.c_2.m().d(), size)
        }

        @JvmStatic
        fun addThenSubtract(first: Int, second: Int, third: Int, fourth: Int): Int {
            return first + second - third - fourth
        }

        @JvmStatic
        fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
            return LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
        }

        @JvmStatic
        fun findViewByName(page: RedPacketPage, resName: String, resType: String): View? {
            return page.findViewById<View>(q_2.a(page.context, resName, resType))
        }

        @JvmStatic
        fun expressHelper(): com.anythink.expressad.foundation.g.d.b_2 {
            return com.anythink.expressad.foundation.g.d.b_2.a(t_2.b().g())
        }

        @JvmStatic
        fun logAndGetAutoLoadManager(
            builder: StringBuilder,
            first: String,
            second: String,
            utils: CustomLogUtils,
            log: CustomLogUtils.TradPlusLog
        ): AutoLoadManager {
            builder.append(first)
            builder.append(second)
            utils.log(log, builder.toString())
            return AutoLoadManager.getInstance()
        }

        @JvmStatic
        fun prefixValue(value: Any?, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun prefixBuilder(prefix: String, builder: StringBuilder?): String {
            return StringBuilder(prefix).append(builder as Any?).toString()
        }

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

        @JvmStatic
        fun reportJson(json: JsonObject) {
            EventReporter.instance.submit(null, json, 0L, false)
        }
    }

    override fun construct(): Any? {
        return ConstructorConstructor.a()
    }

    override fun apply(input: Any?): Any? {
        return q2_2.u(input as v4_2)
    }

    override fun c(enabled: Boolean) {
        when (kind) {
            10 -> {
                if (enabled) {
                    AutoLogState.enabled = true
                }
            }
            17 -> {
                if (enabled) {
                    if (!CrashShield.isCrashing(IndexerState::class.java)) {
                        try {
                            IndexerState.enabled = true
                            IndexerState.start()
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(IndexerState::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    if (!CrashShield.isCrashing(FlagState::class.java)) {
                        try {
                            FlagState.active.set(true)
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(FlagState::class.java, e)
                        }
                    }
                } else {
                    if (!CrashShield.isCrashing(FlagState::class.java)) {
                        try {
                            FlagState.active.set(false)
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(FlagState::class.java, e)
                        }
                    }
                }
            }
        }
    }

    override fun saveTimeAndToast(hour: Int, minute: Int) {
        val totalMinutes = (hour * 60) + minute
        AppPrefs.store.putInt(StringDecoder.decode("", ""), totalMinutes)
        val string = ContextStore.appContext.getString(R.string.alarm_save_success)
        Toast.makeText(ContextStore.appContext, string, 0).show()
    }

    override fun extract(obj: Any): String {
        return FirebaseCommonRegistrar.c(obj as Context)
    }

    override fun onComplete(task: Task<Any?>) {
        CoroutineScope(Dispatchers.IO).launch(block = TaskCompletionJob(task, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val edges: EdgeInsets = insets.impl.getInsets(7)
        view.setPadding(0, edges.top, 0, edges.bottom)
        return insets
    }
}
