/*
 * Persists app settings and cached weather data in a single MMKV-backed store held by this
 * singleton. Every key is a decoded prefix joined with a name, place id, coordinate pair, numeric
 * code or a 1/2 suffix taken from a boolean. Typed getters and setters pair up by building the
 * same key shape. Loaders parse stored JSON with the shared Gson instance and return null when
 * nothing is stored or parsing throws. The install time is cached in memory after its first read,
 * and the two codes are created at random the first time they are asked for.
 */
package app.prefs

import app.collections.ListUtils
import app.concurrent.StringDecoder
import app.text.CoordinateFormatter
import app.model.LiveWeather
import app.model.CachedHeader
import app.model.CachedModel
import app.model.CachedPoint
import util.HashUtil
import app.util3.GsonProvider
import app.util3.MmkvStorage
import app.weather.HourlyReading
import app.weather.Place
import com.google.gson.reflect.TypeToken
import com.seldetix.noaa.MyApplication
import com.tencent.mmkv.MMKV
import java.util.Random

object LocalStore {
    @JvmField
    val store: MmkvStorage = MmkvStorage().apply {
        this.store = MMKV.mmkvWithID(StringDecoder.decode("", ""))
    }

    /**
     * Null until getInstallTime first runs; after that it holds the value read from the store at
     * that moment.
     */
    private var cachedInstallTime: Long? = null

    /**
     * Read once at object initialisation; later changes to the stored entry are not seen through
     * this property.
     */
    var storedTimestamp: Long = store.getLong(StringDecoder.decode("", ""), 0L)

    // A value of 0 removes the entry instead of storing it.
    @JvmStatic
    fun saveKeyedValue(value: Int, name: String, prefix: String) {
        // buildKey may ignore prefix for one particular name, so the same name can map to a single
        // key across prefixes.
        val key = buildKey(name, prefix)
        if (value == 0) store.remove(key) else store.putInt(key, value)
    }

    fun storeIntByKey(value: Int, key: String) = store.putInt(key, value)

    fun getStoredValue(): String = store.getStringOrEmpty(StringDecoder.decode("", ""))

    fun getIntByName(name: String): Int = store.getInt(StringDecoder.decode("", "") + name, 0)

    // Falls back to the package's first install time when no positive value is stored.
    @JvmStatic
    fun getInstallTime(): Long {
        // Only the first call reads the stored value; later calls use the in-memory copy.
        val fromCache = cachedInstallTime
        var timestamp: Long
        if (fromCache != null) {
            timestamp = fromCache
        } else {
            timestamp = store.getLong(StringDecoder.decode("", ""), 0L)
            cachedInstallTime = timestamp
        }
        // The cache keeps the value read before this fallback, so while it is zero or negative
        // each call asks the package manager again and writes the result back.
        if (timestamp <= 0) {
            timestamp = getInstallTimeFromPackageManager()
            store.putLong(StringDecoder.decode("", ""), timestamp)
        }
        return timestamp
    }

    fun hasStoredFlag(): Boolean = store.readBoolean(StringDecoder.decode("", ""), false)

    /** The premium status that the start sync (AppStartupTask) stores from the server. */
    fun isVip(): Boolean = store.readBoolean(StringDecoder.decode("", ""), false)

    fun loadModelByName(name: String): CachedModel? {
        val key = StringDecoder.decode("", "") + name
        return try {
            val raw = store.getString(key)
            // A missing entry gives null through let; malformed JSON is caught below and also
            // gives null.
            raw?.let { GsonProvider.getGson().fromJson(it, CachedModel::class.java) }
        } catch (e: Exception) { e.printStackTrace(); null }
    }

    fun loadPointList(): ArrayList<CachedPoint>? {
        val key = StringDecoder.decode("", "")
        return try {
            val raw = store.getString(key)
            raw?.let {
                // The parameterised type lets Gson build CachedPoint elements rather than generic
                // maps.
                val type = TypeToken.getParameterized(ArrayList::class.java, CachedPoint::class.java).type
                GsonProvider.getGson().fromJson(it, type) as ArrayList<CachedPoint>?
            }
        } catch (e: Exception) { e.printStackTrace(); null }
    }

    fun loadListById(place: Place): ArrayList<HourlyReading>? {
        // Keyed by the place's coordinateKey, the same key storeListById writes to, so the two
        // form a save/load pair.
        val key = StringDecoder.decode("", "") + place.coordinateKey
        return try {
            val raw = store.getString(key)
            raw?.let {
                val type = TypeToken.getParameterized(ArrayList::class.java, HourlyReading::class.java).type
                GsonProvider.getGson().fromJson(it, type) as ArrayList<HourlyReading>?
            }
        } catch (e: Exception) { e.printStackTrace(); null }
    }

    fun loadRawJson(lat: Double, lng: Double): String? {
        val builder = StringBuilder()
        CoordinateFormatter.appendCoordinate("", "", builder, lat)
        // Key is the formatted latitude, a decoded separator, then the longitude's default
        // toString.
        val key = builder.append(StringDecoder.decode("", "")).append(lng).toString()
        return store.getString(key)
    }

    @JvmStatic
    fun loadCachedHeader(): CachedHeader? = try {
        val raw = store.getString(StringDecoder.decode("", ""))
        raw?.let { GsonProvider.getGson().fromJson(it, CachedHeader::class.java) }
    } catch (e: Exception) { e.printStackTrace(); null }

    fun loadLocationData(lat: Double, lng: Double): LiveWeather? {
        val builder = StringBuilder()
        CoordinateFormatter.appendCoordinate("", "", builder, lat)
        // Built the same way as loadRawJson, so this parses the entry that method returns as a raw
        // string.
        val key = builder.append(StringDecoder.decode("", "")).append(lng).toString()
        return try {
            val raw = store.getString(key)
            raw?.let { GsonProvider.getGson().fromJson(it, LiveWeather::class.java) }
        } catch (e: Exception) { e.printStackTrace(); null }
    }

    /**
     * Yields a value from 1080 to 1099 the first time, then that same stored value afterwards.
     */
    fun getOrCreateHighCode(): Int = getOrCreateCode(StringDecoder.decode("", ""), 1080)

    fun getStoredKeySet(): Set<String> {
        val raw = store.getStringOrEmpty(StringDecoder.decode("", ""))
        // A stored value without the delimiter becomes a one-element set; duplicate parts collapse
        // into one.
        val parts = raw.split(StringDecoder.decode("", ""))
        return ListUtils.toSet(parts)
    }

    fun storeListById(place: Place, list: List<*>) {
        val key = StringDecoder.decode("", "") + place.coordinateKey
        store.putList(key, list)
    }

    fun storeLongByCoords(lat: Double, lng: Double, value: Long) {
        val builder = StringBuilder()
        CoordinateFormatter.appendCoordinate("", "", builder, lat)
        // Unlike the loaders above, the key here is latitude, '_', longitude, then the decoded
        // part as a suffix.
        val key = builder.append('_').append(lng).append(StringDecoder.decode("", "")).toString()
        store.putLong(key, value)
    }

    fun storeLongByIdentity(place: Place, value: Long) = store.putLong(StringDecoder.decode("", "") + place.id, value)
    /**
     * Same key construction as storeLongById, so both methods write the same entry for a given
     * place.
     */
    fun storeLongByIdentityEncoded(place: Place, value: Long) = store.putLong(HashUtil.concat(StringBuilder().append(StringDecoder.decode("", "")).append(place.id), "", ""), value)

    @JvmStatic
    fun storeIntForCode(code: Int) = store.putBoolean(StringDecoder.decode("", "") + code, true)

    @JvmStatic
    fun hasIntCode(code: Int): Boolean = store.readBoolean(StringDecoder.decode("", "") + code, false)

    fun hasKeyWithCode(code: Int, prefix: String): Boolean {
        // Key shape prefix_code matches storeFlagByCodeAndKey, which writes what this reads.
        val key = StringDecoder.decode("", "") + prefix + "_" + code
        return store.readBoolean(key, false)
    }

    fun hasDefaultFlag(): Boolean = store.readBoolean(StringDecoder.decode("", ""), false)

    fun getOrCreateLowCode(): Int = getOrCreateCode(StringDecoder.decode("", ""), 480)

    fun storeFlagByCodeAndKey(code: Int, prefix: String, flag: Boolean) {
        val key = StringDecoder.decode("", "") + prefix + "_" + code
        store.putBoolean(key, flag)
    }

    @JvmStatic
    fun getLongByName(name: String, default: Boolean): Long {
        // true maps to suffix 1 and false to 2, e.g. name "x" with true reads key prefix + "x_1".
        val key = StringDecoder.decode("", "") + name + '_' + (if (default) 1 else 2)
        return store.getLong(key, 0L)
    }

    fun storeListByName(name: String, list: List<*>) {
        val key = StringDecoder.decode("", "") + name
        store.putList(key, list)
    }

    @JvmStatic
    fun storeIntByNameFlag(value: Int, name: String, default: Boolean) {
        // Uses the same name_1 or name_2 key shape as getIntByNameFlag, which reads it back with 0
        // as the default.
        val key = StringDecoder.decode("", "") + name + '_' + (if (default) 1 else 2)
        store.putInt(key, value)
    }

    fun storeListByFlag(list: List<*>, default: Boolean) {
        // The boolean alone picks between two keys, ending in 1 or 2.
        val key = StringDecoder.decode("", "") + (if (default) 1 else 2)
        store.putList(key, list)
    }

    fun storeListDefault(list: List<*>) = store.putList(StringDecoder.decode("", ""), list)

    fun storeLongById(place: Place, value: Long) = store.putLong(HashUtil.concat(StringBuilder().append(StringDecoder.decode("", "")).append(place.id), "", ""), value)

    fun getIntByNameFlag(name: String, default: Boolean): Int = store.getInt(StringDecoder.decode("", "") + name + '_' + (if (default) 1 else 2), 0)

    fun getIntOrDefault(defaultValue: Int, key: String): Int = store.getInt(key, defaultValue)

    fun storeIntByKeyPrefix(value: Int, key: String) = store.putInt(StringDecoder.decode("", "") + key, value)

    // Reads the stored code; when none is set, stores base plus a random offset below 20.
    private fun getOrCreateCode(key: String, base: Int): Int {
        // Reads through the underlying MMKV directly; a thrown error counts as 0, the same as
        // unset.
        var code = try { store.store.decodeInt(key) } catch (e: Exception) { e.printStackTrace(); 0 }
        // Zero means unset, so a stored 0 would be replaced by a new random code.
        if (code == 0) {
            // nextInt(20) gives 0 to 19, so a base of 480 yields a code from 480 to 499.
            code = base + Random().nextInt(20)
            store.putInt(key, code)
        }
        return code
    }

    private fun getInstallTimeFromPackageManager(): Long {
        var installTime = 0L
        val context = MyApplication.appContext
        try {
            // Any failure leaves installTime at 0, which getInstallTime then stores as is.
            try {
                installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (th: Throwable) {
        }
        return installTime
    }

    fun buildKey(name: String, prefix: String): String {
        // When name matches the decoded string, the prefix is dropped and only the name forms the
        // key.
        return if (StringDecoder.decode("", "") == name) {
            StringDecoder.decode("", "") + name
        } else StringDecoder.decode("", "") + name + "_" + prefix
    }
}
