package store

import android.content.Context
import app.util3.MmkvStorage
import com.tencent.mmkv.MMKV

/**
 * The key-value store of the app's telemetry and ad-config code (session uid, app id and key,
 * channel, language, ad id, server address, cached config). It is the default MMKV store, read
 * and written through the app's [MmkvStorage]; [init] points MMKV at the app's files before use.
 * Callers reach it from several packages under this one name.
 */
object PrefsStore {

    private val storage by lazy { MmkvStorage().apply { store = MMKV.defaultMMKV() } }

    @JvmStatic
    fun init(context: Context) {
        MMKV.initialize(context)
    }

    @JvmStatic
    fun mmkv(): MMKV? = storage.store

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null): String? = storage.getString(key) ?: defaultValue

    @JvmStatic
    fun putString(key: String, value: String?) = storage.putString(key, value)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = storage.getInt(key, defaultValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = storage.putInt(key, value)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long = storage.getLong(key, defaultValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = storage.putLong(key, value)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = storage.readBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = storage.putBoolean(key, value)
}
