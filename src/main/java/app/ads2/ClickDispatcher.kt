/*
 * Routes many unrelated UI callbacks through one function object: each instance pairs a target
 * with an integer kind, and invoke casts the target, and for some kinds the argument, to the type
 * that kind expects before acting on it. The kinds cover map zoom-out buttons, sidebar menu
 * navigation and sharing, the home alert header, feedback submission and background loads started
 * in coroutines. Nothing checks that a target fits its kind, so a mismatched target or argument
 * fails with ClassCastException when the callback runs. Every kind returns Unit except kind 4,
 * which builds an AdjustLocationState, and kinds 1 and 11, which throw; unknown kinds do nothing.
 */
package app.ads2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.appwidget.AppWidgetsActivity
import com.seldetix.noaa.ui.findcity.FindCityActivity
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.MainSidebarActivity
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import com.seldetix.noaa.ui.set.AppInfoActivity
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity
import com.seldetix.noaa.ui.set.PtstActivity
import com.seldetix.noaa.ui.set.SetUnitActivity
import com.seldetix.noaa.ui.set.unitdetails.LanguageDetailsActivity
import app.concurrent.StringDecoder
import app.weather.SearchDraft
import app.common.Logger
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.util3.ClipboardUtils
import app.findcity.MapFragment
import app.radar.RadarActivity2
import app.adapter.ForecastDetailAdapter2
import app.weather.viewmodel.ListEvent
import app.findcity.AdjustLocationState
import app.splash.IntroSplashActivity
import app.dialog.RatingDialogFragment
import app.payment.PayActivity2
import app.prefs.LocalStore
import app.repository.CityRepository
import app.badweather.checkSidebarUpdate
import app.home2.HomeActivity2
import app.home2.PtstLoadCoroutine
import app.home2.FeedbackSubmitCoroutine
import app.adapter2.SectionItem
import app.adapter2.ChartBinder
import app.alert.ChatTarget
import homecard.TextCardView
import homecard.AlertDataLoader
import homecard.AlertDataLoaderSecond
import app.adapter.ActionClickListener
import app.home.HomeCityFragment
import app.model.LiveForecasts
import kotlinx.coroutines.CoroutineScope
import inform.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shared callback whose behaviour is selected by [kind]; [target] is the object the callback acts on. */
class ClickDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * The argument p is read only by kinds 6, 9, 10 and 18; every other kind acts on target alone.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Cut: the ad SDK's native-ad internals (AdData, CityStoreOwner); nothing in the app creates this kind.
            0 -> Unit
            // Cut: Kotlin standard library internal (kotlin.jvm.internal); nothing in the app creates this kind.
            1 -> throw UnsupportedOperationException()
            2 -> {
                (target as RatingDialogFragment).onConfirmClick()
                Unit
            }
            3 -> {
                val frag = target as MapFragment
                // Before the map is ready there is nothing to zoom, so the click is ignored.
                val map = frag.googleMap ?: return Unit
                val min = map.minZoomLevel
                // Example: with minZoomLevel 2 and current zoom 2, zoom-out is disabled and the
                // camera stays put; at zoom 5 the camera animates one step out and zoom-in is
                // enabled again, since the map is no longer at its closest level.
                if (map.cameraPosition.zoom <= min) {
                    frag.binding.zoomOutButton.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomOut())
                    frag.binding.zoomInButton.isEnabled = true
                }
                Unit
            }
            // This is the only kind whose result is a new value rather than Unit, so callers of
            // this kind must use the return value.
            4 -> AdjustLocationState(false, target as List<app.findcity.MapPoint>)
            5 -> {
                (target as BadWeatherListActivity).viewModel.sendIntent(ListEvent.Reload)
                Unit
            }
            6 -> {
                val item = p as SearchDraft
                val activity = target as MainSidebarActivity
                // Tags are matched with ===, by reference, so only the exact tag objects held by
                // MainSidebarActivity select a branch; an equal but distinct object matches
                // nothing and the click does nothing.
                when {
                    item.code === MainSidebarActivity.eighthItemTag -> {
                        val context = MyApplication.appContext
                        // Activities are started from the application context rather than the
                        // sidebar activity, which is why each intent is paired with
                        // FLAG_ACTIVITY_NEW_TASK.
                        val intent = Intent(context, AppWidgetsActivity::class.java)
                        Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    item.code === MainSidebarActivity.fifthItemTag ->
                        activity.lifecycleScope.launch { checkSidebarUpdate(activity) }
                    item.code === MainSidebarActivity.permissionItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, PtstActivity::class.java)
                        Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    item.code === MainSidebarActivity.locationItemTag -> SetUnitActivity.start()
                    item.code === MainSidebarActivity.languageItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, LanguageDetailsActivity::class.java)
                        Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    item.code === MainSidebarActivity.firstItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, PayActivity2::class.java)
                        Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    item.code === MainSidebarActivity.sixthItemTag -> RatingDialogFragment(ClickActionHandler(5)).show(activity.supportFragmentManager)
                    item.code === MainSidebarActivity.thirdItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, AppInfoActivity::class.java)
                        Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    item.code === MainSidebarActivity.seventhItemTag -> {
                        // Full share text needs a default city, weather stored for its
                        // coordinates, and both a condition value and a temperature value; if any
                        // is missing the else branch shares only shareText.
                        val defaultCity = CityRepository.defaultCity
                        val localWeather = defaultCity?.let { LocalStore.loadLocationData(it.lat, it.lon) }
                        val shareText = StringDecoder.decode("", "")
                        if (defaultCity != null && localWeather != null
                            && localWeather.current?.code != null
                            && localWeather.current?.code?.value != null
                            && localWeather.current?.temp != null
                            && localWeather.current?.temp?.value != null
                        ) {
                            val resources = activity.resources
                            val cityName = defaultCity.nickname
                            val builder = StringBuilder()
                            // These non-null assertions hold because the condition above has
                            // already checked each of these values.
                            val conditionText = localWeather.current!!.code!!.value!!
                            // A missing icon falls back to code 0 before the condition is
                            // described.
                            val weatherCode = (localWeather.current?.icon ?: 0L).toInt()
                            val description = builder.append(
                                WeatherFormatter.describeCondition(activity, weatherCode, conditionText)
                            )
                            val temperature = localWeather.current?.temp?.value ?: 0.0
                            // The second format argument is the condition description with the
                            // formatted temperature appended directly, because the same builder is
                            // reused.
                            val ok = resources.getString(
                                R.string.share_weather_cn,
                                cityName,
                                description.append(WeatherUnits.formatTemperatureWithUnit(temperature)).toString(),
                                activity.resources.getString(R.string.text_noaa_discription),
                                shareText
                            )
                            // The same text goes both to the clipboard and to the share sheet,
                            // with shareText as the third share argument.
                            ClipboardUtils.copyToClipboard(activity, ok)
                            ClipboardUtils.shareText(activity, ok, shareText)
                        } else {
                            // Fallback when weather is incomplete: shareText is used as both the
                            // message and the extra share argument.
                            ClipboardUtils.copyToClipboard(activity, shareText)
                            ClipboardUtils.shareText(activity, shareText, shareText)
                        }
                    }
                    item.code === MainSidebarActivity.secondItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, HomeActivity2::class.java)
                        // This branch starts the activity itself; the flag is needed because the
                        // application context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        MyApplication.appContext.startActivity(intent)
                        // The sidebar finishes after the home activity is started, so back
                        // navigation does not return to it.
                        activity.finish()
                    }
                    item.code === MainSidebarActivity.fourthItemTag -> FeedbackProduckInfoActivity.launch(null, 0, 0)
                }
                Unit
            }
            7 -> {
                (target as ForecastDetailAdapter2).onItemClick?.invoke()
                Unit
            }
            8 -> {
                (target as IntroSplashActivity).finish()
                Unit
            }
            9 -> {
                // A null result is treated the same as an empty list through the size default
                // below.
                val alerts = p as LiveForecasts?
                val frag = target as HomeCityFragment
                // Without a city there is nothing to load alerts for, so the header is left
                // unchanged.
                val loc = frag.city ?: return Unit
                val header = frag.header
                if (header != null) {
                    // The alert count picks the layout: 0 shows the no-alert view, 1 shows the
                    // single forecast's title, and 2 or more show a formatted count.
                    val size = alerts?.forecasts?.size ?: 0
                    val ui = header.binding
                    if (size != 0) {
                        if (size != 1) {
                            // The loader runs in a new scope on Dispatchers.IO that is not tied to
                            // the fragment, so it is not cancelled when the fragment goes away;
                            // alerts is non-null here because size is not 0.
                            CoroutineScope(Dispatchers.IO).launch { AlertDataLoader(loc, alerts!!, header).load() }
                            val string = header.context.getString(2131952528, size.toString())
                            // Example: size 3 with text "3 alerts" gives start 0 and end 1, so
                            // only the digit is colored; indexOf finds the first occurrence, so an
                            // earlier identical digit run in the text would be colored instead.
                            val start = string.indexOf(size.toString())
                            val end = size.toString().length + start
                            val builder = SpannableStringBuilder(string)
                            // If the color string cannot be parsed, the title's current color is
                            // used, so the span has no visible effect.
                            val parseColor = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(ui.titleText.currentTextColor)
                            builder.setSpan(ForegroundColorSpan(parseColor), start, end, 18)
                            ui.titleText.text = builder
                            // The multi-alert and no-alert layouts both attach listener kind 3,
                            // while a single alert uses kind 1; here the header is passed, but in
                            // the no-alert case it is null.
                            ui.alertButton.setOnClickListener(ActionClickListener(3, header, loc))
                            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so exactly one of
                            // the two alert views is on screen at a time.
                            ui.noAlertView.visibility = 8
                            ui.alertView.visibility = 0
                        } else {
                            CoroutineScope(Dispatchers.IO).launch { AlertDataLoaderSecond(loc, alerts!!, header).load() }
                            ui.titleText.text = alerts?.forecasts?.get(0)?.title ?: ""
                            ui.alertButton.setOnClickListener(ActionClickListener(1, header, loc))
                            ui.noAlertView.visibility = 8
                            ui.alertView.visibility = 0
                        }
                    } else {
                        ui.titleText.text = header.context.getString(2131952319)
                        ui.alertButton.setOnClickListener(
                            ActionClickListener(3, null, loc)
                        )
                        ui.noAlertView.visibility = 0
                        ui.alertView.visibility = 8
                    }
                }
                Unit
            }
            10 -> {
                // The analytics event is logged before navigation, using a name built from the
                // clicked view.
                Analytics.logEvent(DispatchAdapter.checkViewAndConcat("", "", p as View, "", ""), null)
                // The seven-day screen opens for the card's data id, with -1 as the first
                // argument.
                SevenDayWeatherActivity.open(-1, (target as TextCardView).data.id)
                Unit
            }
            // Cut: Kotlin reflection internal (kotlin.jvm.internal type names); nothing in the app creates this kind.
            11 -> throw UnsupportedOperationException()
            12 -> {
                (target as SectionItem).onClick.invoke()
                Unit
            }
            13 -> {
                val binder = target as ChartBinder
                // The flag is stored as true under the binder's code and its setting label before
                // the view is updated, so the visible state is already saved.
                LocalStore.storeFlagByCodeAndKey(binder.code, binder.setting.getLabel(), true)
                binder.updateVisibility(true)
                Unit
            }
            14 -> {
                (target as PayActivity2).startExitAnimation()
                Unit
            }
            15 -> {
                // This works the same way as kind 3, but for the radar screen's map and zoom
                // buttons.
                val frag = target as RadarActivity2
                val map = frag.googleMap ?: return Unit
                val min = map.minZoomLevel
                if (map.cameraPosition.zoom <= min) {
                    frag.binding.zoomOutButton.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomOut())
                    frag.binding.zoomInButton.isEnabled = true
                }
                Unit
            }
            16 -> {
                // The target must be an Activity; a FindCityActivity is started from it.
                FindCityActivity.start(target as Activity)
                Unit
            }
            17 -> {
                val activity = target as FeedbackProduckInfoActivity
                val name = activity.binding.nameEdit.text.toString()
                val email = activity.binding.emailEdit.text.toString()
                // An empty name stops the submit with a toast; the email text is passed on as
                // typed.
                if (TextUtils.isEmpty(name)) {
                    val string = MyApplication.appContext.getString(2131952593)
                    Toast.makeText(MyApplication.appContext, string, Toast.LENGTH_SHORT).show()
                } else {
                    // The submit button is hidden and the loading view shown before the request
                    // starts, so it cannot be tapped twice while the request runs.
                    activity.binding.submitButton.visibility = 8
                    activity.binding.loadingView.visibility = 0
                    val viewModel = activity.viewModel
                    val productType = activity.intent.getIntExtra(FeedbackProduckInfoActivity.KEY_PRODUCT_TYPE, 0)
                    // The submission runs in viewModelScope on Dispatchers.IO, so it continues
                    // across activity recreation and is cancelled only when the ViewModel is
                    // cleared.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        FeedbackSubmitCoroutine(name, productType, viewModel, email).run()
                    }
                }
                Unit
            }
            18 -> {
                val chatTarget = p as ChatTarget
                (target as PtstActivity).lifecycleScope.launch(Dispatchers.IO) {
                    PtstLoadCoroutine(chatTarget).run()
                }
                Unit
            }
            // Cut: StationMapActivity's binding has no arrow or slide panel (it binds its own map controls)
            // and nothing creates this kind.
            else -> Unit
        }
    }
}
