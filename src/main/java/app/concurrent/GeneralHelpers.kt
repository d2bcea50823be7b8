package app.concurrent

import android.content.Context
import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.reflect.TopActivitiesMonitor
import callback.Dispatcher
import com.applovin.impl.q2_2
import com.applovin.impl.v4_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.mbridge.msdk.foundation.tools.o0_2
import com.tradplus.ads.base.adapter.TPLoadAdapterListener
import com.tradplus.ads.base.common.TPError
import kotlin.jvm.internal.Intrinsics
import shield.SafeGuard
import java.util.Collections

class GeneralHelpers(val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>,
    Dispatcher.Listener,
    Function<Any?, Any?>,
    com.facebook.internal.j_2.a_2,
    LibraryVersionComponent.VersionExtractor<Context>,
    ComponentRegistrarProcessor,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    ObjectConstructor<Any?> {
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

        fun getApproximateSize(i: Int, s: String?): Int {
            return s.toString().length + i
        }

        fun isValidKind(kind: Int): Boolean {
            return when (kind) {
                1, 2, 3 -> false
                4 -> return true
                5 -> return true
                else -> throw NullPointerException()
            }
        }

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

        fun dpToPixels(f: Float): Int {
            return com.anythink.expressad.foundation.h.v_2.b(com.anythink.core.common.d.t_2.b().g(), f)
        }

        fun createError(
            str: String,
            str2: String,
            str3: String
        ): TPError {
            val tPError: TPError = TPError(str)
            tPError.setErrorCode(str2)
            tPError.setErrorMessage(str3)
            return tPError
        }

        fun notifyAdapterError(
            aVar: String,
            tPLoadAdapterListener: TPLoadAdapterListener
        ) {

            tPLoadAdapterListener.loadAdapterLoadFailed(TPError(aVar))
        }

        fun scaleAndOffset(i: Int, i2: Int, i3: Int, i4: Int): Int {
            return ((i * i2) / i3) + i4
        }

        fun appendIntAndString(
            builder: StringBuilder,
            i: Int,
            str: String
        ): String {
            builder.append(i)
            builder.append(str)
            return builder.toString()
        }

        fun appendLongAndChar(builder: StringBuilder, a: Long, b: Char): String {
            builder.append(a)
            builder.append(b)
            return builder.toString()
        }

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

        fun appendDpAndReplace(context: Context?, dp: Float, builder: StringBuilder, With: String, target: String): String {
            val stringBuilder = builder.append(com.anythink.core.common.u.q_2.b(context, dp))
            return With.replace(
                target.toRegex(),
                stringBuilder.toString()
            )
        }

        fun checkedConcat(s: String, s1: String, s2: String?, s3: String, s4: String): String {
            Intrinsics.checkNotNullParameter(s2, StringUtil.join(s, s1))
            return StringUtil.join(s3, s4)
        }

        fun logMessage(str: String, str1: String, str2: String) {
            o0_2.b(
                str2,
                StringBuilder(str).append(str1).toString()
            )
        }

        fun logError(str: String, str2: String, th: Throwable) {
            o0_2.b(
                str2,
                StringBuilder(str).append(th).toString()
            )
        }

        fun newBuilderWith(length: Long, str: String, str2: String): StringBuilder {
            return StringBuilder(str).append(length).append(str2)
        }

        // Joins the sequences separated by commas
        fun joinWithCommas(sequences: Array<CharSequence>): String {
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
            return Collections.synchronizedList(ArrayList<Any?>())
        }

        fun notifyError(e: Class<*>, builder: StringBuilder, str: String) {
            builder.append(e.name)
            builder.append(str)
        }

    }

    override fun apply(o: Any?): Any? {
        val request = o as v4_2
        return when (kind) {
            16 -> q2_2.x(request)
            17 -> com.applovin.impl.sdk.ad.b_2.y(request)
            else -> com.applovin.impl.sdk.ad.b_2.J(request)
        }
    }

    override fun onEvent(str: String?) {
    }

    override fun c(i: Boolean) {
        if (i) {
            if (SafeGuard.isCrashing(TopActivitiesMonitor::class.java)) {
                return
            }
            try {
                TopActivitiesMonitor.enabled.set(true)
                TopActivitiesMonitor.start()
            } catch (th: Throwable) {
                SafeGuard.handleThrowable(
                    TopActivitiesMonitor::class.java,
                    th
                )
            }
        }
    }

    override fun construct(): Any? {
        return ConstructorConstructor.l()
    }

    override fun extract(context: Context): String {
        return FirebaseCommonRegistrar.a(context)
    }

    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    override fun then(configContainer: Any?): Task<Any?> {
        return FirebaseRemoteConfig.c(configContainer as ConfigContainer) as Task<Any?>
    }

    override fun then(task: Task<Any?>): Any? {
        return FcmBroadcastProcessor.d(task)
    }

    @Throws(Exception::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return androidx.work.c_2.a(completer)
    }

}
