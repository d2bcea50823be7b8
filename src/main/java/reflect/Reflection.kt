package reflect

import android.content.Context
import android.os.Build
import java.lang.reflect.Method

/**
 * Lifts the hidden-API restrictions (Android 9+) for this process, as soon as the base context is attached:
 * the runtime is told, through reflection on reflection, that every member is exempt.
 * Returns 0 when the runtime took the exemption (or none is needed), -1 when it could not be reached.
 */
object Reflection {
    @JvmStatic
    fun attachBaseContext(context: Context): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        return try {
            val forName = Class::class.java.getDeclaredMethod("forName", String::class.java)
            val getDeclaredMethod = Class::class.java.getDeclaredMethod(
                "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java
            )
            val runtimeClass = forName.invoke(null, "dalvik.system.VMRuntime") as Class<*>
            val getRuntime = getDeclaredMethod.invoke(runtimeClass, "getRuntime", null) as Method
            val setExemptions = getDeclaredMethod.invoke(
                runtimeClass, "setHiddenApiExemptions", arrayOf<Class<*>>(Array<String>::class.java)
            ) as Method
            setExemptions.invoke(getRuntime.invoke(null), arrayOf("L") as Any)
            0
        } catch (e: Throwable) {
            -1
        }
    }
}
