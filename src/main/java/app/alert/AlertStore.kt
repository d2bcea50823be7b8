/*
 * Loads a stored configuration once, turns its schedules into AlertEntry values keyed by
 * ChatTarget id, and keeps them in cache. load reads JSON from LocalStore and parses it with Gson.
 * update saves a new config and rebuilds the cache at once. buildCache splits each schedule's type
 * text into integer codes and maps each code through typeForCode. It stores one entry per target,
 * so an entry for an id already present is replaced.
 */
package app.alert

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.GsonProvider
import model.ConfigData
import java.util.HashMap

object AlertStore
{
    // Set after the first load attempt even when parsing fails, so load never reads the store
    // again.
    var loaded = false
    // buildCache replaces the whole map at the end rather than mutating it, so a failed rebuild
    // leaves the previous map in place.
    var cache = HashMap<Number, AlertEntry>()

    fun load()
    {
        if (loaded) return

        val store = LocalStore.store
        val key = StringDecoder.decode("", "")
        val model =
            try {
                val json = store.getString(key)
                GsonProvider.getGson().fromJson(json, ConfigData::class.java)
            } catch (t: Exception) {
                t.printStackTrace()
                null
            }

        model?.let { buildCache(it) }

        loaded = true
    }

    // Maps codes 1 to 18 onto TYPE_1 through TYPE_18. Any other code, such as 0 or a negative,
    // gives null, and buildCache skips it.
    fun typeForCode(code: Int): ChatTarget?
    {
        return when (code)
        {
            1 -> ChatTarget.TYPE_1
            2 -> ChatTarget.TYPE_2
            3 -> ChatTarget.TYPE_3
            4 -> ChatTarget.TYPE_4
            5 -> ChatTarget.TYPE_5
            6 -> ChatTarget.TYPE_6
            7 -> ChatTarget.TYPE_7
            8 -> ChatTarget.TYPE_8
            9 -> ChatTarget.TYPE_9
            10 -> ChatTarget.TYPE_10
            11 -> ChatTarget.TYPE_11
            12 -> ChatTarget.TYPE_12
            13 -> ChatTarget.TYPE_13
            14 -> ChatTarget.TYPE_14
            15 -> ChatTarget.TYPE_15
            16 -> ChatTarget.TYPE_16
            17 -> ChatTarget.TYPE_17
            18 -> ChatTarget.TYPE_18
            else -> null
        }
    }

    // Gives minutes since midnight, e.g. 7 and 30 give 450. If either part is null, the result is
    // null.
    private fun totalMinutes(hour: Long?, minute: Long?): Int?
    {
        return if (hour != null && minute != null)
            hour.toInt() * 60 + minute.toInt()
        else
            null
    }

    fun buildCache(config: ConfigData)
    {
        try {
            val map = hashMapOf<Number, AlertEntry>()

            config.schedules()?.forEach { s ->

                if (s == null) return@forEach
                val codes = mutableListOf<Int>()
                // Items that fail toInt are printed and dropped, and the rest keep their order.
                s.type()?.split(StringDecoder.decode("", ""))
                    ?.forEach { item ->
                        try {
                            codes.add(item.toInt())
                        } catch (e: Exception) {
                            println(e)
                        }
                    }

                codes.forEach { code ->
                    val target = typeForCode(code)
                    target?.let {
                        val startToday = totalMinutes(s.startHour(), s.startMinute())
                        val endToday = totalMinutes(s.endHour(), s.endMinute())
                        // dayStart comes from interval and dayEnd from times. enabled is true only
                        // when full equals 1, false for any other value, and null when full is
                        // absent.
                        map[target.id] = AlertEntry(
                            type = code,
                            dayStart = s.interval()?.toInt(),
                            dayEnd = s.times()?.toInt(),
                            startMinute = startToday,
                            endMinute = endToday,
                            enabled = s.full()?.let { it == 1L }
                        )
                    }
                }
            }

            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            map.toString()
            // Reached only if every schedule was processed without throwing.
            cache = map
        } catch (e: Exception) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            e.toString()
        }
    }

    // Saves before rebuilding so the stored copy and cache match. loaded is not set here, so a
    // later first call to load re-reads what was just stored.
    fun update(config: ConfigData)
    {
        val store = LocalStore.store
        val key = StringDecoder.decode("", "")
        store.putObject(config, key)
        buildCache(config)
    }
}
