/*
 * Loads per-event restrictive parameter rules from the fetched app settings JSON and answers which
 * restriction value applies to a given event parameter. loadRestrictiveEvents fills
 * restrictiveRules and processEventNames, so getRestrictiveParam returns null until a load has
 * added rules. Both methods return early while SafeGuard blocks this object. Both drop ordinary
 * exceptions silently and pass any other Throwable to SafeGuard.handleError.
 */
package app.events

import app.ads.AdEventListener
import app.util2.SafeGuard
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveEventFilter {
    /**
     * Holds rules only for events whose entry had a restrictive_param object.
     */
    private val restrictiveRules = arrayListOf<RestrictiveRule>()
    /**
     * Names of events whose entry has a process_event_name key, whatever that key's value is.
     */
    private val processEventNames = CopyOnWriteArraySet<String>()

    var isEnabled = false

    internal class RestrictiveRule(
        var eventName: String,
        var restrictiveParams: HashMap<String, String>
    )

    fun getRestrictiveParam(eventName: String, paramName: String): String? {
        if (SafeGuard.isBlocked(this)) {
            return null
        }

        return try {
            // The loop walks a copy, so rules cleared or added after the copy is taken do not
            // change this walk.
            for (rule in ArrayList(restrictiveRules)) {
                // If a rule for the event lacks the parameter, the search goes on to later rules
                // with the same name.
                if (!rule.eventName.equals(eventName)) continue
                for (key in rule.restrictiveParams.keys) {
                    if (paramName == key) {
                        return rule.restrictiveParams.get(key)
                    }
                }
            }
            null
        } catch (e: Exception) {
            null
        } catch (e: Throwable) {
            SafeGuard.handleError(this, e)
            null
        }
    }

    fun loadRestrictiveEvents() {
        if (SafeGuard.isBlocked(this)) {
            return
        }

        try {
            val appInfo = FetchedAppSettingsManager.queryAppSettings(AdEventListener.getApplicationId(), false)
            // An absent or empty setting returns before the clears, so rules from an earlier load
            // stay in place.
            if (appInfo == null) return
            val restrictiveEvents = appInfo.restrictiveDataSetting ?: return

            if (restrictiveEvents.isEmpty()) return

            val eventMapping = JSONObject(restrictiveEvents)
            // Clearing happens only after the string parsed as JSON, so malformed settings keep
            // the old rules.
            restrictiveRules.clear()
            processEventNames.clear()

            // Iterate through restrictive event entries
            val keysIterator = eventMapping.keys()
            while (keysIterator.hasNext()) {
                val key = keysIterator.next()

                val eventMethodList = eventMapping.getJSONObject(key)
                if (eventMethodList == null) continue

                val restrictiveParams = eventMethodList.optJSONObject("restrictive_param")
                // For {"e1":{"restrictive_param":{"a":"1"}},"e2":{"process_event_name":true}}, e1
                // gets a rule mapping a to 1, and only e2 is added to processEventNames.
                val rule = RestrictiveRule(key, HashMap())
                if (restrictiveParams != null) {
                    rule.restrictiveParams = Utility.convertJSONObjectToStringMap(restrictiveParams)
                    restrictiveRules.add(rule)
                }
                if (eventMethodList.has("process_event_name")) {
                    processEventNames.add(key)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            SafeGuard.handleError(this, e)
        }
    }
}
