/*
 * Hands out one shared Gson from a concurrent map. An instance stored under the preferred key
 * wins; otherwise the default-key instance is used, built on first need.
 */
package app.util3

import app.concurrent.StringDecoder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.ConcurrentHashMap

object GsonProvider {
    private val defaultKey = StringDecoder.decode("", "")
    private val preferredKey = StringDecoder.decode("", "")
    private val gsonCache = ConcurrentHashMap<String, Gson>()

    // A Gson cached under preferredKey takes precedence over the default instance.
    @JvmStatic
    fun getGson(): Gson {
        var gson = gsonCache[preferredKey]
        if (gson == null) {
            gson = gsonCache[defaultKey]
            if (gson == null) {
                // Writes null fields out explicitly and leaves characters such as < and &
                // unescaped in JSON text.
                val created: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
                gsonCache[defaultKey] = created
                gson = created
            }
        }
        return gson
    }
}
