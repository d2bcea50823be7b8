/*
 * Builds earthquake alerts for a place, one quake per call. fetchRequest either reloads the quake
 * list cached in LocalStore, when the position-and-hour stamp matches the stored one, or rebuilds
 * it from IxvatixRepository, then filters, sorts and saves the list together with the stamp. It
 * then skips quakes already in a posted-id list, which is kept separately for each renderedHtml
 * mode. It records the chosen quake and turns its fields into a request. buildNotification reads
 * those fields back as text and renders either three custom layouts or a simple shortcut
 * notification, depending on useCustomViews.
 */
package app.push

import android.app.Notification
import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.ChatTarget
import app.concurrent.GeneralHelpers
import app.concurrent.StringDecoder
import app.location.LocationHelper
import app.notification.ActivityIntent
import app.notification.AlertNotification
import app.notification.RemoteViewBuilder
import app.notification.ShortcutNotification
import app.prefs.LocalStore
import app.repository.IxvatixRepository
import util.HashUtil
import app.util3.GsonProvider
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import app.window.ViewUtils
import com.google.gson.reflect.TypeToken
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.HomeActivity

class IxvatixPushHandler(target: ChatTarget) : AlertSender(target) {

    override suspend fun fetchRequest(place: Place?, forecast: ForecastResponse?, renderedHtml: Boolean): AlertRequest? {
        val city = place ?: return null
        // The stamp changes when the coordinates change or a new whole hour since the epoch
        // begins. For example, lat 35.0 and lon 139.0 at 7,200,000 ms give "35.0_139.0_2", which
        // stays the same until 10,800,000 ms.
        val stamp = "${city.lat}_${city.lon}_${System.currentTimeMillis() / 3600000L}"
        var earthshocks: List<QuakeInfo>?
        val local = LocalStore.store
        // Same position and hour as the last fetch: reuse the stored quake list
        if (stamp == local.getStringOrEmpty(StringDecoder.e("", ""))) {
            val cacheKey = StringDecoder.e("", "")
            try {
                val json = local.getString(cacheKey)
                earthshocks = GsonProvider.getGson().fromJson<ArrayList<QuakeInfo>>(json, TypeToken.getParameterized(ArrayList::class.java, QuakeInfo::class.java).type)
            } catch (e: Exception) {
                e.printStackTrace()
                // A missing or unreadable cache leaves the list null, and the method then returns
                // null at the final else.
                earthshocks = null
            }
        } else {
            val ixvatix2 = IxvatixRepository.INSTANCE.getIxvatixList()

            // This return happens before the stamp is saved, so the next call in the same hour
            // queries the repository again.
            if (ixvatix2?.earthquakes.isNullOrEmpty()) {
                return null
            }
            val quakes = ArrayList<QuakeInfo>()
            earthshocks = quakes
            val elements = ixvatix2?.earthquakes
            if (elements != null) {
                for (i in 0 until elements.size) {
                    val element = elements[i] ?: continue
                    // A quake without a time counts as aged since the epoch and fails the 24-hour
                    // test. Missing coordinates become 0.0. A missing magnitude becomes 0.0 and
                    // fails the magnitude test.
                    val age = System.currentTimeMillis() - (element.time ?: 0L)
                    val distance = LocationHelper.distance(city.lat, city.lon, element.latitude ?: 0.0, element.longitude ?: 0.0) / 1000
                    // Keep quakes within 1000 km, from the last 24 hours, of magnitude 4 or more
                    if (distance < 1000.0 && age < 86400000L) {
                        if ((element.magnitude ?: 0.0) >= 4.0) {
                            quakes.add(QuakeInfo(element.earthquakeId, element.title, element.magnitude, element.depth, distance))
                        }
                    }
                }
                try {
                    if (quakes.size > 1) {
                        // ValueComparator sets the order, and that order decides which unposted
                        // quake is picked first below.
                        quakes.sortWith(ValueComparator<QuakeInfo>())
                    }
                } catch (e: Exception) {
                    // an unsorted list is still usable
                }
                // The filtered list is stored even when it is empty. Later calls in the same hour
                // then read an empty list and return null without fetching again.
                local.putList(StringDecoder.e("", ""), quakes)
            } else {
                earthshocks = emptyList()
            }
            local.putString(GeneralHelpers.decodeChecked("", "", stamp, "", ""), stamp)
        }
        if (!earthshocks.isNullOrEmpty()) {
            // Posted ids are kept per mode, with suffix 1 for rendered HTML and 2 otherwise, so
            // the same quake can be notified once in each mode.
            val postedKey = StringDecoder.e("", "") + (if (renderedHtml) 1 else 2)
            var postedList: ArrayList<String>?
            try {
                val json = local.getString(postedKey)
                postedList = GsonProvider.getGson().fromJson<ArrayList<String>>(json, TypeToken.getParameterized(ArrayList::class.java, String::class.java).type)
            } catch (e: Exception) {
                e.printStackTrace()
                postedList = null
            }
            val posted: MutableList<String> = postedList?.toMutableList() ?: ArrayList()
            // Pick the first quake that has not been notified yet
            var targetQuake: QuakeInfo? = null
            for (item in earthshocks) {
                val changed = item.getQuakeId()
                val isPosted = posted.contains(changed)
                if (!isPosted) {
                    targetQuake = item
                    break
                }
            }
            if (targetQuake == null) {
                return null
            }

            // The id is recorded before the request is built, so this quake is not offered again
            // even if the notification is never shown. The write uses the same 1/2 suffix rule as
            // the read above.
            targetQuake.getQuakeId()?.let {
                posted.add(it)
                local.putList(StringDecoder.e("", "") + (if (!renderedHtml) 2 else 1), posted)
            }
            // Every value is stored as a string. Magnitude and distance go through
            // Double.toString, so they have to be parsed back into numbers when read.
            val defaultArgsMap = mapOf(
                StringDecoder.e("", "") to city.nickname,
                StringDecoder.e("", "") to (targetQuake.getTitle() ?: ""),
                StringDecoder.e("", "") to (targetQuake.getMagnitude() ?: 0.0).toString(),
                StringDecoder.e("", "") to (targetQuake.getDistance() ?: 0.0).toString(),
                StringDecoder.e("", "") to WeatherUnits.formatTimestampLocal(System.currentTimeMillis())
            )
            return createRequest(renderedHtml, defaultArgsMap)
        } else {
            return null
        }
    }

    override suspend fun buildNotification(request: AlertRequest): Notification {
        val city = request.extras[StringDecoder.e("", "")] ?: ""
        val code = request.extras[StringDecoder.e("", "")] ?: ""
        val middle = request.extras[StringDecoder.e("", "")] ?: ""
        // A missing or non-numeric value falls back to 0.0 instead of throwing. The result is then
        // passed to ViewUtils.roundTo with 1.
        val magValue = try {
            request.extras[StringDecoder.e("", "")]?.toDouble() ?: 0.0
        } catch (e: Exception) {
            0.0
        }
        val mag = ViewUtils.roundTo(magValue, 1)
        val distValue = try {
            request.extras[StringDecoder.e("", "")]?.toDouble() ?: 0.0
        } catch (e: Exception) {
            0.0
        }
        val dist = ViewUtils.roundTo(distValue, 1)
        val full = MyApplication.appContext.getString(R.string.msg_eq_notify, city, HashUtil.concat(StringBuilder().append(dist), "", ""), mag.toString())
        val resumed = useCustomViews
        val priority = request.priority
        // With custom views, the same title and message feed three layouts, which are passed to
        // AlertNotification as middle, small and large in that order. Otherwise a shortcut
        // notification with the earth icon is built. Both paths open HomeActivity for this target
        // and carry the request's silent flag.
        return if (resumed) {
            val image = MyApplication.appContext.getString(R.string.act_ixvatix)
            val text = MyApplication.appContext.getString(R.string.desc_tap_for_details)
            val view2 = RemoteViewBuilder(R.layout.notification_quake_middle, NotificationViewUpdater(code, full, image, 0))
            val update2 = NotificationActionUpdater(0, code, full)
            val view3 = RemoteViewBuilder(R.layout.notification_quake_small, update2)
            val update3 = NotificationFullUpdater(code, full, city, middle, text)
            val view4 = RemoteViewBuilder(R.layout.notification_quake_large, update3)
            val contentIntent = ActivityIntent(priority, HomeActivity.buildIntent(target.id, request.silent))
            AlertNotification(request.channelId, view2, view3, view4, null, contentIntent, null, false, AlertSender.getIfUnlocked()).build()
        } else {
            val icon = R.drawable.ic_earth
            val secondaryIntent = ActivityIntent(priority, HomeActivity.buildIntent(target.id, request.silent))
            val isIdle = AlertSender.getIfUnlocked()
            ShortcutNotification(target, request.channelId, code, full, icon, secondaryIntent, isIdle).build()
        }
    }

}
