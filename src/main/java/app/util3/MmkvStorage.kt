/*
 * Wraps an MMKV store with typed reads and writes. Every exception is caught, its stack trace
 * printed, and a fallback used. Reads then return the caller's default, or null or "" for strings,
 * while failed writes are dropped. Objects and lists are stored as JSON text from the shared Gson,
 * and a null object or list deletes its key instead.
 */
package app.util3

import com.tencent.mmkv.MMKV

class MmkvStorage {
    /**
     * Must be assigned before use. Reading an unassigned lateinit throws inside each try, so every
     * call then silently falls back.
     */
    lateinit var store: MMKV

    companion object {
        // Static form of readBoolean that callers use with the storage as first argument.
        @JvmStatic
        fun readBoolean(storage: MmkvStorage, key: String, defaultValue: Boolean): Boolean =
            storage.readBoolean(key, defaultValue)

        // The same read under the name MyApplication.onCreate calls.
        @JvmStatic
        fun getBoolean(storage: MmkvStorage, key: String, defaultValue: Boolean): Boolean =
            storage.readBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return try {
            store.decodeInt(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            store.decodeLong(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return try {
            store.decodeDouble(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    /**
     * Yields null both for an absent key and for a failed read, so callers cannot tell the two
     * apart; getStringOrEmpty turns both into "".
     */
    fun getString(key: String): String? {
        return try {
            store.decodeString(key)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun readBoolean(key: String, defaultValue: Boolean): Boolean {
        return try {
            store.decodeBool(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun getStringOrEmpty(key: String): String {
        return try {
            store.decodeString(key) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A null value removes the key rather than storing JSON null, so a later getString on it
     * returns null. Any serialisation error from toJson is caught here.
     */
    fun putObject(value: Any?, key: String) {
        try {
            if (value == null) {
                store.removeValueForKey(key)
            } else {
                putString(key, GsonProvider.getGson().toJson(value))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Serialises like putObject; the element type is erased at runtime, so reading the list back
     * needs a type token for the concrete list type.
     */
    fun <T> putList(key: String, list: List<T>?) {
        try {
            if (list == null) {
                store.removeValueForKey(key)
            } else {
                putString(key, GsonProvider.getGson().toJson(list))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        try {
            store.encode(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun putDouble(key: String, value: Double) {
        try {
            store.encode(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun putInt(key: String, value: Int) {
        try {
            store.encode(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun putLong(key: String, value: Long) {
        try {
            store.encode(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun putString(key: String, value: String?) {
        try {
            store.encode(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removing an absent key is passed straight to MMKV; failures are only printed.
     */
    fun remove(key: String) {
        try {
            store.removeValueForKey(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
