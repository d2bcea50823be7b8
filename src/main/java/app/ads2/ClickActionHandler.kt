/*
 * A single function object whose integer kind picks the behavior: checking an Int against three
 * values, filling two text views of a RemoteViews, opening screens from the application context,
 * recording a rating, or routing a HeaderText to a unit-details screen. Callers must pass the
 * argument type the chosen kind casts to, or the cast throws. Kinds 3 and 7 throw
 * UnsupportedOperationException, and any kind not listed falls to the HeaderText branch. Kind 0
 * yields a Boolean; every other kind yields Unit.
 */
package app.ads2

import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.concurrent.StringDecoder
import app.intent.route.RatingState
import app.launch.Logger
import app.prefs.LocalStore
import app.repository.CityRepository
import app.util3.ExternalAppLauncher
import app.weather.HeaderText
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.findcity.AdjustLocationActivity
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity
import com.seldetix.noaa.ui.set.SetUnitActivity
import com.seldetix.noaa.ui.set.unitdetails.DistanceDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.PressureDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.RainFallDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.TempertureDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.TimeDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.WindDetailsActivity
import inform.Analytics

// One shared callback; `kind` selects which action it performs.
class ClickActionHandler(val kind: Int) : (Any?) -> Any? {
    /**
     * The when is an expression, so the last value of each branch becomes the callback's result.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            // True only for 11, 26 or 22; for example, 26 gives true and 25 gives false. A null
            // argument fails the cast and throws.
            val that = it as Int; that == 11 || that == 26 || that == 22
        }
        1 -> {
            // Both strings are resolved through the application context, so this works without an
            // Activity. Kind 2 differs only in the second text.
            val r = it as RemoteViews; r.setTextViewText(com.seldetix.noaa.R.id.tvBg, MyApplication.appContext.getString(com.seldetix.noaa.R.string.content_home_btn_getmore_go)); r.setTextViewText(com.seldetix.noaa.R.id.tvBg2, MyApplication.appContext.getString(com.seldetix.noaa.R.string.content_home_btn_getmore_tips))
        }
        2 -> {
            val r = it as RemoteViews; r.setTextViewText(com.seldetix.noaa.R.id.tvBg, MyApplication.appContext.getString(com.seldetix.noaa.R.string.content_home_btn_getmore_go)); r.setTextViewText(com.seldetix.noaa.R.id.tvBg2, MyApplication.appContext.getString(com.seldetix.noaa.R.string.content_other_btn_getmore_updata))
        }
        // Cut: TimedRecord exists nowhere in the tree and nothing creates this kind.
        3 -> throw UnsupportedOperationException()
        4 -> {
            val intent = Intent(MyApplication.appContext, AdjustLocationActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is passed because Android requires it when an Activity is
            // started from a non-Activity context such as the application context.
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
            Unit
        }
        // Tracks the tapped view, then opens the seven-day screen for the default city, using id
        // 0L when there is no default city.
        6 -> { Analytics.track(DispatchAdapter.checkViewAndConcat("", "", it as View, "", ""), null); SevenDayWeatherActivity.SevenDayWeatherLauncher.open(-1, CityRepository.defaultCity?.id ?: 0L); Unit }
        5 -> {
            // The value 2 is stored before branching, so the write happens for every rating, high
            // or low.
            val rating = (it as Int); LocalStore.store.putInt(StringDecoder.decode("", ""), 2)
            // Ratings of 5 or more open this app's own package through ExternalAppLauncher. Lower
            // ratings, for example 3, open the feedback screen with that rating.
            if (rating >= 5) { val context = MyApplication.appContext; val packageName = MyApplication.appContext.packageName; ExternalAppLauncher.openApp(context, packageName, null) } else { FeedbackProduckInfoActivity.FeedbackLauncher.launch(null, rating, 1) }
            // Set after either branch, so any rating marks the state as rated.
            RatingState.rated = true
            Unit
        }
        // Cut: ListState has no product name and nothing creates this kind.
        7 -> throw UnsupportedOperationException()
        else -> {
            // Subtitles are compared by identity (===), so only the exact SetUnitActivity objects
            // match. An equal copy or an unmatched subtitle opens nothing and still returns Unit.
            val item = it as HeaderText; when {
            item.subtitle === SetUnitActivity.PickDistance -> { val intent = Intent(MyApplication.appContext, DistanceDetailsActivity::class.java); Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            item.subtitle === SetUnitActivity.PickTemperature -> { val intent = Intent(MyApplication.appContext, TempertureDetailsActivity::class.java); Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            item.subtitle === SetUnitActivity.PickRainFall -> { val intent = Intent(MyApplication.appContext, RainFallDetailsActivity::class.java); Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            item.subtitle === SetUnitActivity.PickWind -> { val intent = Intent(MyApplication.appContext, WindDetailsActivity::class.java); Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            item.subtitle === SetUnitActivity.PickTime -> { val intent = Intent(MyApplication.appContext, TimeDetailsActivity::class.java); Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            item.subtitle === SetUnitActivity.PickPressure -> { val intent = Intent(MyApplication.appContext, PressureDetailsActivity::class.java); Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
        }
            Unit
        }
    }
}
