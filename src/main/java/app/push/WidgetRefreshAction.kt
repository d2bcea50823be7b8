/*
 * A callback driven by a selector, whose two payloads are source and extra. Kind 0 applies an info
 * updater and a menu updater to a RemoteViews. Kind 1 copies an alert result onto fixed views.
 * Kind 2 opens the radar screen for a card's place. Kind 3 returns a ListState copy with a new
 * location and day list. Every other selector hands a progress item to a PayAdapter callback and
 * then logs an analytics event picked by the item's type flags. A payload of the wrong type fails
 * with ClassCastException when invoke runs.
 */
package app.push

import android.widget.RemoteViews
import app.concurrent.StringDecoder
import app.weather.Place
import app.weather.ProgressInfo
import app.weather.viewmodel.ListState
import com.seldetix.noaa.ui.radar.RadarActivity
import homecard.ImageCardView2
import inform.Analytics
import app.pay.PayAdapter
import app.model.LiveForecasts
import androidx.appcompat.app.AppCompatActivity

class WidgetRefreshAction(
    val selector: Int,
    val source: Any?,
    val extra: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                val views = p1 as RemoteViews
                (source as WidgetInfoUpdater).updateViews(views)
                (extra as WidgetMenuUpdater).updateViews(views)
                return Unit
            }
            // Sets one image and five texts from the alert; the last text comes from extra, not
            // from the alert.
            1 -> {
                val views = p1 as RemoteViews
                val alert = source as LocationInfo.AlertResult
                views.setImageViewResource(2131362959, alert.icon)
                views.setTextViewText(2131363805, alert.title)
                views.setTextViewText(2131363789, alert.subtitle)
                views.setTextViewText(2131363765, alert.detail)
                views.setTextViewText(2131363715, alert.footer)
                views.setTextViewText(2131363723, extra as String)
                return Unit
            }
            2 -> {
                val s = StringDecoder.decode("", "")
                val activity = source as AppCompatActivity
                val id = (extra as ImageCardView2).place.id
                RadarActivity.start(activity, id)
                return Unit
            }
            3 -> {
                val listState = p1 as ListState
                val alerts = extra as LiveForecasts?
                val list = alerts?.forecasts ?: emptyList()
                return listState.copy(location = source as Place, days = list)
            }
            else -> {
                val payAdapter = source as PayAdapter
                val onSelected = payAdapter.callback
                val progress = extra as ProgressInfo
                // The callback runs before any analytics, so it fires even when no type flag
                // matches.
                onSelected(progress)
                // showAnalytics chooses between two separate chains of checks, both ordered two,
                // three, six. In either chain only the first true flag logs an event, and an item
                // with none of these flags logs nothing.
                if (payAdapter.showAnalytics) {
                    if (progress.isTypeTwo) {
                        Analytics.track(
                            StringDecoder.decode("", ""),
                            mapOf(
                                StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                            ),
                        )
                    } else if (progress.isTypeThree) {
                        Analytics.track(
                            StringDecoder.decode("", ""),
                            mapOf(
                                StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                            ),
                        )
                    } else if (progress.isTypeSix) {
                        Analytics.track(
                            StringDecoder.decode("", ""),
                            mapOf(
                                StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                            ),
                        )
                    }
                } else if (progress.isTypeTwo) {
                    Analytics.track(
                        StringDecoder.decode("", ""),
                        mapOf(
                            StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                        ),
                    )
                } else if (progress.isTypeThree) {
                    Analytics.track(
                        StringDecoder.decode("", ""),
                        mapOf(
                            StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                        ),
                    )
                } else if (progress.isTypeSix) {
                    Analytics.track(
                        StringDecoder.decode("", ""),
                        mapOf(
                            StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                        ),
                    )
                }
                return Unit
            }
        }
    }
}
