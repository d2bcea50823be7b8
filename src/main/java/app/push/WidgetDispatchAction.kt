/*
 * Picks one of five behaviours by selector. Kind 0 fills two text views of a RemoteViews. Kind 1
 * tells whether a record's timestamp is more than a day old. Kind 2 hands its argument back. Kind
 * 3 starts HomeActivity2 through Logger. Any other selector logs the click and opens the seven-day
 * screen for the default city.
 */
package app.push

import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.ads2.DispatchAdapter
import app.repository.CityRepository
import app.util3.DateUtils2
import app.record.TimedRecord
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import app.home2.HomeActivity2
import app.logger.Logger
import inform.Analytics
import java.util.ArrayList

class WidgetDispatchAction(val selector: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // result starts as the argument, so kind 2, whose branch is empty, returns p1 unchanged.
        // Only kinds 2 and 3 reach the final return.
        var result = p1
        when (selector) {
            0 -> {
                val views = p1 as RemoteViews
                val appContext = MyApplication.appContext
                views.setTextViewText(2131363805, MyApplication.appContext.getString(2131951643))
                views.setTextViewText(2131363789, MyApplication.appContext.getString(2131952341))
                return Unit
            }
            1 -> {
                val timed = p1 as TimedRecord
                val now = System.currentTimeMillis()
                val monthIds: ArrayList<Int> = DateUtils2.monthResIds
                // 86400000 ms is 24 × 60 × 60 × 1000, one day. The comparison is strict, so a
                // record exactly one day old gives false.
                return now - DateUtils2.parseTime(timed.timestamp) > 86400000L
            }
            2 -> {
            }
            3 -> {
                val appContext = MyApplication.appContext
                val context = MyApplication.appContext
                val intent = Intent(context, HomeActivity2::class.java)
                Logger.launch(intent, 268435456, intent)
                result = Unit
            }
            else -> {
                Analytics.track(DispatchAdapter.checkViewAndConcat("", "", p1 as View, "", ""), null)
                val city = CityRepository.defaultCity
                val cityId: Long = if (city != null) city.id else 0L
                // With no default city the id is 0, and -1 is passed where WidgetClickHandler
                // passes 3.
                SevenDayWeatherActivity.launcher.open(-1, cityId)
                return Unit
            }
        }
        return result
    }
}
