package app.ads2

import android.text.Editable
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.mediation.MaxAdListener
import com.google.android.gms.internal.play_billing.zzgr
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.tradplus.ads.common.serialization.parser.JSONLexerBase
import com.vungle.ads.internal.util.FileUtility
import app.concurrent.StringDecoder
import kotlin.jvm.internal.Intrinsics
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

class DispatchAdapter(
    val kind: Int,
) : OnApplyWindowInsetsListener, Function<Any?, Any?>, com.facebook.internal.j_2.a_2, TextInputLayout.LengthCounter,
    SuccessContinuation<Any?, Any?>, ObjectConstructor<Any?>, FileUtility.ObjectInputStreamProvider {
    companion object {
        @JvmStatic
        fun charAtOffset(i: Int, i1: Int, i2: Int, base: JSONLexerBase) = base.charAt(i + i1 + i2)

        @JvmStatic
        fun computeOffset(i: Int, i1: Int, i2: Int) = zzgr.zzz(i) + i1 + i2

        @JvmStatic
        fun divMulAdd(i: Int, i1: Int, i2: Int, i3: Int) = (i / i1) * i2 + i3

        @JvmStatic
        fun createTimedValue(s: String?, l: Long, unit: TimeUnit): com.applovin.impl.l4_2 =
            com.applovin.impl.l4_2.a(s, unit.toMillis(l))

        @JvmStatic
        fun concatWithChar(c1: Char, s: String, s1: String): String = StringBuilder(s).append(s1).append(c1).toString()

        @JvmStatic
        fun concatWithInt(i: Int, i1: Int, s: String): String = StringBuilder(i).append(s).append(i1).toString()

        @JvmStatic
        fun concatThree(i: Int, s: String, s1: String, s2: String): String = StringBuilder(i).append(s).append(s1).append(s2).toString()

        @JvmStatic
        fun appendHex(i: Int, builder: StringBuilder): String {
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
        fun getJsonArray(s: String, json: JSONObject): JSONArray = JsonUtils.getJSONArray(json, s, JSONArray())

        @JvmStatic
        fun appendAndLog(builder: StringBuilder, listener: MaxAdListener, logger: com.applovin.impl.sdk.o_2, s: String) {
            builder.append(listener)
            logger.a(s, builder.toString())
        }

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

    override fun apply(o: Any?): Any? {
        val item = o as com.applovin.impl.v4_2
        return when (this.kind) {
            14 -> com.applovin.impl.q2_2.v(item)
            15 -> com.applovin.impl.sdk.ad.b_2.H(item)
            else -> com.applovin.impl.sdk.ad.b_2.u(item)
        }
    }

    override fun c(enabled: Boolean) {
        if (enabled) {
            if (!u2.a_2.b(j2.c_2::class.java)) {
                try {
                    j2.c_2.b = true
                    j2.c_2.a_5.a()
                } catch (th: Throwable) {
                    u2.a_2.a(j2.c_2::class.java, th)
                }
            }
        }
    }

    override fun construct(): Any? = when (kind) {
        23 -> ConstructorConstructor.p()
        else -> ConstructorConstructor.r()
    }

    override fun countLength(editable: Editable?): Int = TextInputLayout.a(editable)

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 0) {
            try {
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                if (top > 0) {
                    view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return insets
        }
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(0, 0, 0, bars.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    @Throws(IOException::class)
    override fun provideObjectInputStream(stream: InputStream): ObjectInputStream = FileUtility.a(stream)

    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> =
        FirebaseRemoteConfig.f(o as ConfigFetchHandler.FetchResponse) as Task<Any?>
}
