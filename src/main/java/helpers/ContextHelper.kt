package helpers

import android.content.Context

/** Keeps the application context given at start (MyApplication.onCreate) for code that runs without one. */
object ContextHelper {
    @JvmStatic
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
