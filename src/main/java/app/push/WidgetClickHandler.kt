/*
 * Runs one of six actions chosen by the selector. Kinds 0 and 1 fill the same two text views of a
 * RemoteViews with strings from the application context, using different second strings. Kind 2
 * opens the rating flow. Kind 3 logs the click and opens the seven-day screen for the default
 * city. Kind 4 returns a copy of a ListState with a new footer. Any other selector casts its
 * argument to Result and returns Unit.
 */
package app.push

import android.view.View
import android.widget.RemoteViews
import app.concurrent.StringDecoder
import app.ads2.DispatchAdapter
import app.repository.CityRepository
import app.intent.route.RatingState
import app.weather.viewmodel.ListState
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import inform.Analytics

class WidgetClickHandler(val selector: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                val views = p1 as RemoteViews
                val context = MyApplication.appContext
                views.setTextViewText(2131363805, MyApplication.appContext.getString(2131951643))
                views.setTextViewText(2131363789, MyApplication.appContext.getString(2131952341))
                return Unit
            }
            1 -> {
                val views = p1 as RemoteViews
                val context = MyApplication.appContext
                views.setTextViewText(2131363805, MyApplication.appContext.getString(2131951643))
                views.setTextViewText(2131363789, MyApplication.appContext.getString(2131952551))
                return Unit
            }
            2 -> {
                StringDecoder.decode("", "")
                StringDecoder.decode(
                    "",
                    "",
                )
                RatingState.openRating()
                return Unit
            }
            3 -> {
                Analytics.track(DispatchAdapter.checkViewAndConcat("", "", p1 as View, "", ""), null)
                val city = CityRepository.defaultCity
                // With no default city, 0 is passed as the city id and the screen still opens.
                val cityId: Long = if (city != null) city.id else 0L
                SevenDayWeatherActivity.launcher.open(3, cityId)
                return Unit
            }
            // Only this kind returns something other than Unit: a copied state, leaving the input
            // ListState untouched.
            4 -> return (p1 as ListState).copy(footer = StringDecoder.decode("", ""))
            else -> {
                val result = p1 as Result<*>
                return Unit
            }
        }
    }
}
