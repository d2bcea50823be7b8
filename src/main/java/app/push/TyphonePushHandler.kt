/*
 * Decides whether a saved place should get an alert about a nearby point, and builds the
 * notification for it. fetchRequest fetches nearby points and compares each one's distance with a
 * history read from LocalStore. It returns a request for the first point that enters a new
 * distance stage, after writing the updated history through mergeAndSave. Separate histories are
 * kept for the two values of isTyphone. buildNotification turns the request's extras into either
 * custom RemoteViews layouts or a ShortcutNotification, and both open HomeActivity with the point
 * key.
 */
package app.push

import android.app.Notification
import android.util.Log
import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.ChatTarget
import app.concurrent.StringDecoder
import app.model.CachedPoint
import app.notification.ActivityIntent
import app.notification.AlertNotification
import app.notification.RemoteViewBuilder
import app.notification.ShortcutNotification
import app.prefs.LocalStore
import app.repository.TyphoneRepository
import app.util3.GsonProvider
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import com.google.gson.reflect.TypeToken
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.main.HomeActivity

class TyphonePushHandler(subscription: ChatTarget) : AlertSender(subscription) {
    companion object {
        // Stores the new record together with the saved records whose points are still reported
        @JvmStatic
        fun mergeAndSave(oldList: List<CachedPoint?>, exists: ArrayList<KeyedDistance>?, result: KeyedDistance, typhoonType: Boolean) {
            if (exists != null) {
                val merged = ArrayList<KeyedDistance>()
                // The new record goes first and replaces any stored entry with the same key, which
                // the loop skips. For example, with saved A and B, result B', and oldList holding
                // only B's point, the stored list is [B'].
                merged.add(result)

                for (item in exists) {
                    if (result.key != item.key) {
                        // Null entries in oldList are passed over; a saved item survives only when
                        // some entry builds the same year_basinId_govId key.
                        val match = oldList.firstOrNull {
                            it != null && "${it.year}_${it.basinId}_${it.govId}" == item.key
                        }
                        if (match != null) {
                            merged.add(item)
                        }
                    }
                }

                // The merged list replaces whatever is stored under the typhoonType flag.
                LocalStore.storeListByFlag(merged, typhoonType)
            } else {
                // With no readable history there is nothing to keep, so only the new record is
                // stored.
                LocalStore.storeListByFlag(listOf(result), typhoonType)
            }
        }
    }

    /**
     * Returns null for a missing place, for no nearby points, or when no point crosses a stage.
     * Otherwise it returns at most one request per call, for the first qualifying point in list
     * order, so later points wait for a later call.
     */
    override suspend fun fetchRequest(place: Place?, response: ForecastResponse?, isTyphone: Boolean): AlertRequest? {
        if (place == null) {
            return null
        }
        val logPrefix = StringDecoder.e("", "") +
            (if (isTyphone) StringDecoder.e("", "") else StringDecoder.e("", "")) +
            StringDecoder.e("", "")
        val points = TyphoneRepository.getNearbyTyphoneList(place.lat, place.lon, 1000.0, 100)
        if (!points.isNullOrEmpty()) {
            val storage = LocalStore.store
            // The key's last character keeps the two histories apart: 1 when isTyphone is true, 2
            // otherwise.
            val storageKey = "${StringDecoder.e("", "")}${if (isTyphone) 1 else 2}"
            var saved: ArrayList<KeyedDistance>?
            try {
                val json = storage.getString(storageKey)
                val type = TypeToken.getParameterized(ArrayList::class.java, KeyedDistance::class.java).type
                saved = GsonProvider.getGson().fromJson<ArrayList<KeyedDistance>>(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                saved = null
            }

            for (point in points) {
                val distance = point.distance
                // Points without a distance are skipped and never recorded.
                if (distance != null) {
                    // The same year_basinId_govId key identifies a point both in the history and
                    // in mergeAndSave.
                    val pointKey = "${point.year}_${point.basinId}_${point.govId}"
                    val previous = saved?.firstOrNull { it.key == pointKey }
                    if (previous == null) {
                        val distanceText = String.format(StringDecoder.e("", ""), distance)
                        val message = logPrefix + StringDecoder.e("", "") + pointKey + StringDecoder.e("", "") +
                            distanceText + "" + ""
                        val reason: Int
                        // A first sighting alerts only inside 500. For example, 350 gives 1, 150
                        // gives 2, and 650 gives 0 and is only logged.
                        if (distance >= 200.0 && distance < 500.0) {
                            StringDecoder.e("", "")
                            StringDecoder.e("", "")
                            reason = 1
                        } else if (distance < 200.0) {
                            StringDecoder.e("", "")
                            StringDecoder.e("", "")
                            reason = 2
                        } else {
                            Log.i(StringDecoder.e("", ""), message + StringDecoder.e("", ""))
                            reason = 0
                        }

                        // Only an alerting case writes history, so a point that got 0 stays
                        // unrecorded and is judged as new again on the next call.
                        if (reason > 0) {
                            val record = KeyedDistance(point.distance, pointKey)
                            // The current points list, not the stored list, decides which older
                            // records survive the merge.
                            mergeAndSave(points, saved, record, isTyphone)
                            // Extras carry the place nickname, the title with the type in
                            // parentheses, the reason code, the point key and the current local
                            // time, all as strings.
                            val extras = mapOf(
                                StringDecoder.e("", "") to place.nickname,
                                StringDecoder.e("", "") to "${point.title ?: ""}(${point.type ?: ""})",
                                StringDecoder.e("", "") to reason.toString(),
                                StringDecoder.e("", "") to pointKey,
                                StringDecoder.e("", "") to WeatherUnits.formatTimestampLocal(System.currentTimeMillis())
                            )
                            // Returning here ends the loop, so only this point's record is written
                            // in this call.
                            return createRequest(isTyphone, extras)
                        }
                    } else {
                        // A stored record without a distance counts as 0.0, so any new distance of
                        // 200 or more then gives 13.
                        val oldDist = previous.distance ?: 0.0
                        val message = logPrefix + StringDecoder.e("", "") + pointKey + StringDecoder.e("", "") +
                            String.format(StringDecoder.e("", ""), oldDist) + StringDecoder.e("", "") +
                            String.format(StringDecoder.e("", ""), distance) + "" + ""
                        // Distance crossing the 500/200 stages relative to the stored distance
                        val reason: Int
                        // Branch order settles overlapping cases: 600 to 150 gives 11 rather than
                        // 12, 300 to 150 gives 12, and 150 to 600 gives 13 rather than 14. Also,
                        // 300 to 600 gives 14, and 300 to 350 gives 0.
                        if (oldDist >= 500.0 && distance < 500.0) {
                            StringDecoder.e("", "")
                            StringDecoder.e("", "")
                            reason = 11
                        } else if (oldDist >= 200.0 && distance < 200.0) {
                            StringDecoder.e("", "")
                            StringDecoder.e("", "")
                            reason = 12
                        } else if (oldDist < 200.0 && distance >= 200.0) {
                            StringDecoder.e("", "")
                            StringDecoder.e("", "")
                            reason = 13
                        } else if (oldDist < 500.0 && distance >= 500.0) {
                            StringDecoder.e("", "")
                            StringDecoder.e("", "")
                            reason = 14
                        } else {
                            Log.i(StringDecoder.e("", ""), message + StringDecoder.e("", ""))
                            reason = 0
                        }

                        // The stored distance changes only when an alert fires, so stages are
                        // measured from the distance at the last alert, not the last fetch.
                        if (reason > 0) {
                            val record = KeyedDistance(point.distance, pointKey)
                            mergeAndSave(points, saved, record, isTyphone)
                            val extras = mapOf(
                                StringDecoder.e("", "") to place.nickname,
                                StringDecoder.e("", "") to "${point.title ?: ""}(${point.type ?: ""})",
                                StringDecoder.e("", "") to reason.toString(),
                                StringDecoder.e("", "") to pointKey,
                                StringDecoder.e("", "") to WeatherUnits.formatTimestampLocal(System.currentTimeMillis())
                            )
                            return createRequest(isTyphone, extras)
                        }
                    }
                }
            }

            // Reached when every point was skipped or gave 0; nothing is saved in that case.
            return null
        } else {
            StringDecoder.e("", "")
            StringDecoder.e("", "")
            return null
        }
    }

    /**
     * Each extra is looked up by key, and an empty string is used when it is absent.
     */
    override suspend fun buildNotification(req: AlertRequest): Notification {
        val weather = req.extras[StringDecoder.e("", "")] ?: ""
        val extras = req.extras
        val address = extras[StringDecoder.e("", "")] ?: ""
        val pointKey = extras[StringDecoder.e("", "")] ?: ""
        val startTime = extras[StringDecoder.e("", "")] ?: ""
        val type = extras[StringDecoder.e("", "")]
        var radiusText = ""
        // radiusText comes from one of four string resources chosen by the type extra, and the
        // first two branches each accept either of two values. If type matches none of them,
        // radiusText stays empty.
        if (StringDecoder.e("", "") == type || StringDecoder.e("", "") == type) {
            radiusText = MyApplication.appContext.getString(2131952727)
        } else if (StringDecoder.e("", "") == type || StringDecoder.e("", "") == type) {
            radiusText = MyApplication.appContext.getString(2131952728)
        } else if (StringDecoder.e("", "") == type) {
            radiusText = MyApplication.appContext.getString(2131952725)
        } else if (StringDecoder.e("", "") == type) {
            radiusText = MyApplication.appContext.getString(2131952726)
        }

        // sideText and endTime are fixed resource strings, the same for every request.
        val sideText = MyApplication.appContext.getString(2131952568)
        val endTime = MyApplication.appContext.getString(2131952550)
        val priority = req.priority
        val notification: Notification
        // useCustomViews picks between three RemoteViews layouts and a ShortcutNotification. Both
        // paths build the same HomeActivity intent with the subscription id, the silent flag and
        // the point key.
        if (useCustomViews) {
            // The binder's first constructor is used here, so it takes its second branch and
            // writes the image and three texts.
            val collapsed = RemoteViewBuilder(2131559084, NotificationViewBinder(address, radiusText, sideText))
            val compact = RemoteViewBuilder(2131559083, AlertViewUpdater(2131231924, address, radiusText))
            val expanded = RemoteViewBuilder(
                2131559085,
                NotificationLayoutUpdater(address, radiusText, weather, startTime, endTime)
            )
            val intent = HomeActivity.buildIntent(subscription.id, req.silent, null, null, null, null, pointKey)
            val activityIntent = ActivityIntent(priority, intent)
            notification = AlertNotification(
                req.channelId, collapsed, compact, expanded, null, activityIntent, null, false, AlertSender.getIfUnlocked()
            ).build()
        } else {
            val intent = HomeActivity.buildIntent(subscription.id, req.silent, null, null, null, null, pointKey)
            val activityIntent = ActivityIntent(priority, intent)
            // Without custom views, only address and radiusText are passed, along with the same
            // image resource the custom layouts use.
            notification = ShortcutNotification(
                subscription, req.channelId, address, radiusText, 2131231924, activityIntent, AlertSender.getIfUnlocked()
            ).build()
        }
        return notification
    }
}
