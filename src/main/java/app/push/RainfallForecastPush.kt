/*
 * Turns recent observation values for a place into a notification with a rainfall chart.
 * fetchRequest yields a request only when the place exists, any cached current reading has code 4,
 * and observation values exist; it stores the nickname, a local timestamp and the joined values.
 * buildNotification reads a text and a delimited number list from the extras, draws a
 * RainfallChartView offscreen into a bitmap and gives that bitmap to two of four layout builders.
 */
package app.push

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RemoteViews
import app.alert.ChatTarget
import app.alert.AlertRequest
import app.alert.AlertSender
import android.app.Notification
import app.alert.ActionDispatcher
import app.concurrent.StringDecoder
import app.model.Measurement
import app.notification.ActivityIntent
import app.notification.AlertNotification
import app.notification.RemoteViewBuilder
import app.repository.ObservationRepository
import app.repository.WeatherRepository
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.HomeActivity
import com.seldetix.noaa.ui.main.adapter.view.RainfallChartView

class RainfallForecastPush(
    subscription: ChatTarget
) : AlertSender(subscription) {

    override suspend fun buildNotification(alert: AlertRequest): Notification {
        var intent = ""
        var description = ""
        // It stays empty when the key is absent, and it is a plain string, not an Intent.
        alert.extras[StringDecoder.decode("", "")]?.let { intent = it }

        // Each chunk becomes a Measurement at its position: for chunks 0.4, abc, 0.7 the
        // unparsable middle one becomes 0.0 at index 1, so later values keep their index. A
        // missing key gives an empty list.
        val ratios = alert.extras[StringDecoder.decode("", "")]
            ?.split(StringDecoder.decode("", ""))
            ?.mapIndexed { index: Int, chunk: String ->
                Measurement(
                    index,
                    try {
                        chunk.toFloat()
                    } catch (e: Exception) {
                        0.0f
                    }
                )
            }
            ?: emptyList()
        // When describeStreak returns null, the description stays empty.
        WeatherFormatter.describeStreak(ratios.map { it.ratio })?.let {
            description = it
        }

        // The view is inflated without a parent and is only drawn into a bitmap, never attached to
        // a window.
        val imageView = LayoutInflater.from(MyApplication.appContext).inflate(R.layout.item_dropped_genre, null, false)
        val line1 = imageView.findViewById<RainfallChartView>(R.id.ivRefreshSeasonalTable)
            ?: run {
                val resourceName = imageView.resources.getResourceName(R.id.ivRefreshSeasonalTable)
                throw NullPointerException(StringDecoder.decode("", "") + resourceName)
            }

        ((imageView as FrameLayout).apply {
            line1.data = ratios
            line1.followSystemColor = true
            // The root must be a FrameLayout, or the cast throws. measure(0, 0) passes an
            // unspecified spec, so the view sizes itself from its content, and layout then gives
            // it that size.
            measure(0, 0)
            layout(0, 0, measuredWidth, measuredHeight)
        }.let {
            if (!it.isLaidOut) {
                throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
            }
            // The bitmap takes the laid-out size, and a zero width or height makes createBitmap
            // throw.
            val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                // Shifting by the negative scroll places the visible part at the bitmap's origin.
                translate(-it.scrollX.toFloat(), -it.scrollY.toFloat())
                it.draw(this)
            }
            bitmap
        }).let {
            // Only bigRemote and additionalRemotes get the chart bitmap. Below, bigRemote1 is
            // passed as bigRemote, bigRemote as additionalRemotes, and additionalRemotes as style.
            val smallRemote = RemoteViewBuilder(2131559068, ActionDispatcher(2, intent, description))
            val bigRemote = RemoteViewBuilder(2131559069, ChartViewUpdater(it, intent, description))
            val bigRemote1 = RemoteViewBuilder(2131559067, RemoteViewsAction(1, intent, description) as (RemoteViews) -> Unit)
            val additionalRemotes = RemoteViewBuilder(
                2131559070,
                NotificationViewUpdater(intent, description, it, 1)
            )

            return AlertNotification(
                channelId = alert.channelId,
                smallRemote = smallRemote,
                bigRemote = bigRemote1,
                additionalRemotes = bigRemote,
                style = additionalRemotes,
                intent = ActivityIntent(
                    priority = alert.priority,
                    intent = HomeActivity.buildIntent(target.id, alert.silent)
                ),
                config = getIfUnlocked()
            ).build()
        }
    }

    override suspend fun fetchRequest(location: Place?, forecast: ForecastResponse?, force: Boolean): AlertRequest? {
        if (location == null) {
            return null
        }
        val current = WeatherRepository.readCachedCurrent(location)
        if (current != null) {
            val code = current.code
            // A cached reading with a null code or any code other than 4 stops here. With no
            // cached reading, the observation is still fetched.
            if (code == null || code != 4L) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                return null
            }
        }
        val fetchObservation = ObservationRepository.fetchObservation(location)
        // The non-null assertions below run only after both the observation and its values are
        // found non-null and non-empty.
        if (!fetchObservation?.values.isNullOrEmpty()) {
            val joined = fetchObservation!!.values!!.joinToString(StringDecoder.decode("", ""))
            return createRequest(
                force,
                mapOf(
                    StringDecoder.decode("", "") to location.nickname,
                    StringDecoder.decode("", "") to WeatherUnits.formatTimestampLocal(System.currentTimeMillis()),
                    StringDecoder.decode("", "") to joined
                )
            )
        }
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        return null
    }
}
