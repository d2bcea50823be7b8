package advert.gather

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.GsonProvider
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The gather store's eCPM records, kept in [LocalStore], and the eCPM worked out from them. */
object AdCache {

    @JvmField
    val lock = Any()

    /** Where the record jobs run. */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    @JvmField
    var cachedEcpm: Double? = null

    /** The stored records; empty when none are stored. */
    fun records(): MutableList<UsageSample> {
        val raw = LocalStore.store.getString(StringDecoder.decode("", "")) ?: return ArrayList()
        return try {
            val type = TypeToken.getParameterized(ArrayList::class.java, UsageSample::class.java).type
            GsonProvider.getGson().fromJson<ArrayList<UsageSample>>(raw, type) ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    /** The mean eCPM of the stored records; null when there are none. */
    fun computeEcpm(): Double? = records().map { it.ecpm }.takeIf { it.isNotEmpty() }?.average()
}
