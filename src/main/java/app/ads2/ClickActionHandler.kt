package app.ads2

import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.cache.TimedRecord
import app.concurrent.StringDecoder
import app.intent.route.RatingState
import app.launch.ActivityStarter
import app.prefs.LocalStore
import app.repository.CityRepository
import app.util3.DateUtils2
import app.util3.ExternalAppLauncher
import app.weather.HeaderText
import app.weather.viewmodel.ListState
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
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val that = it as Int; that == 11 || that == 26 || that == 22
        }
        1 -> {
            val r = it as RemoteViews; r.setTextViewText(com.seldetix.noaa.R.id.tvBg, MyApplication.appContext.getString(com.seldetix.noaa.R.string.content_home_btn_getmore_go)); r.setTextViewText(com.seldetix.noaa.R.id.tvBg2, MyApplication.appContext.getString(com.seldetix.noaa.R.string.content_home_btn_getmore_tips))
        }
        2 -> {
            val r = it as RemoteViews; r.setTextViewText(com.seldetix.noaa.R.id.tvBg, MyApplication.appContext.getString(com.seldetix.noaa.R.string.content_home_btn_getmore_go)); r.setTextViewText(com.seldetix.noaa.R.id.tvBg2, MyApplication.appContext.getString(com.seldetix.noaa.R.string.content_other_btn_getmore_updata))
        }
        // True when the record is older than one day
        3 -> (it as TimedRecord).let { v -> System.currentTimeMillis() - DateUtils2.parseTime(v.time) > 24 * 60 * 60 * 1000 }
        4 -> {
            val intent = Intent(MyApplication.appContext, AdjustLocationActivity::class.java)
            ActivityStarter.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
            Unit
        }
        6 -> { Analytics.track(ViewEvents.eventName("", "", it as View, "", ""), null); SevenDayWeatherActivity.SevenDayWeatherLauncher.open(-1, CityRepository.defaultCity?.id ?: 0L); Unit }
        5 -> {
            val rating = (it as Int); LocalStore.store.putInt(StringDecoder.decode("", ""), 2)
            if (rating >= 5) { val context = MyApplication.appContext; val packageName = MyApplication.appContext.packageName; ExternalAppLauncher.openApp(context, packageName, null) } else { FeedbackProduckInfoActivity.FeedbackLauncher.show(rating) }
            RatingState.rated = true
            Unit
        }
        7 -> (it as ListState).copy(productName = StringDecoder.decode("", ""))
        else -> {
            val item = it as HeaderText; when (item.subtitle) {
            SetUnitActivity.PickDistance -> { val intent = Intent(MyApplication.appContext, DistanceDetailsActivity::class.java); ActivityStarter.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            SetUnitActivity.PickTemperature -> { val intent = Intent(MyApplication.appContext, TempertureDetailsActivity::class.java); ActivityStarter.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            SetUnitActivity.PickRainFall -> { val intent = Intent(MyApplication.appContext, RainFallDetailsActivity::class.java); ActivityStarter.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            SetUnitActivity.PickWind -> { val intent = Intent(MyApplication.appContext, WindDetailsActivity::class.java); ActivityStarter.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            SetUnitActivity.PickTime -> { val intent = Intent(MyApplication.appContext, TimeDetailsActivity::class.java); ActivityStarter.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
            SetUnitActivity.PickPressure -> { val intent = Intent(MyApplication.appContext, PressureDetailsActivity::class.java); ActivityStarter.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent) }
        }
            Unit
        }
    }
}
