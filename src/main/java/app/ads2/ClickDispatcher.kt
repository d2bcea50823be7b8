package app.ads2

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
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
import com.seldetix.noaa.ui.pay.PayActivity
import com.seldetix.noaa.ui.set.AppInfoActivity
import com.seldetix.noaa.ui.set.CityListActivity
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity
import com.seldetix.noaa.ui.set.PtstActivity
import com.seldetix.noaa.ui.set.SetUnitActivity
import com.seldetix.noaa.ui.set.unitdetails.LanguageDetailsActivity
import app.advert.AdvertDialog
import app.concurrent.StringDecoder
import app.weather.SearchDraft
import app.weather.data.AlertCollection
import app.util.IntentLauncher
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.util3.ClipboardUtils
import app.display.DisplayUtils
import app.findcity.MapFragment
import app.findcity.AdjustLocationState
import app.radar.RadarMapFragment
import app.adapter.ForecastDetailAdapter
import app.adapter.ActionClickListener
import app.splash.IntroSplashActivity
import app.home.HomeCityFragment
import app.dialog.RatingDialogFragment
import app.payment.PayActivity2
import app.prefs.LocalStore
import app.map.station.StationMapActivity
import app.repository.CityRepository
import app.badweather.SidebarCheckCoroutine
import app.home2.FeedbackSubmitCoroutine
import app.home2.PtstLoadCoroutine
import app.settings.SettingsScreen
import app.adapter2.SectionItem
import app.adapter2.ChartBinder
import app.weather.viewmodel.ListEvent
import app.alert.ChatTarget
import homecard.AlertDataLoader
import homecard.AlertDataLoaderSecond
import homecard.TextCardView
import inform.Analytics
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shared callback whose behaviour is selected by [kind]; [target] is the object the callback acts on. */
class ClickDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val data = p as AdData?
                if (data != null && AdDataUtils.hasValidData(data)) {
                    AdShowGate.shouldBlock(data.adId, (target as CityStoreOwner).cityStore)
                }
                Unit
            }
            1 -> {
                val entry = p as Map.Entry<*, *>
                val intValue = (entry.value as Number).toInt()
                val current = (target as kotlin.jvm.internal.J_2).n as Int?
                current != null && intValue == current
            }
            2 -> {
                (target as RatingDialogFragment).onConfirmClick()
                Unit
            }
            3 -> {
                val frag = target as MapFragment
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
            4 -> AdjustLocationState(false, target as List<app.findcity.MapPoint>)
            5 -> {
                (target as BadWeatherListActivity).viewModel.onEvent(ListEvent.Reload)
                Unit
            }
            6 -> {
                val item = p as SearchDraft
                val activity = target as MainSidebarActivity
                when (item.code) {
                    MainSidebarActivity.widgetsItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, AppWidgetsActivity::class.java)
                        IntentLauncher.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    MainSidebarActivity.fifthItemTag ->
                        activity.lifecycleScope.launch(block = SidebarCheckCoroutine(activity, null))
                    MainSidebarActivity.ptstItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, PtstActivity::class.java)
                        IntentLauncher.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    MainSidebarActivity.unitItemTag -> SetUnitActivity.start()
                    MainSidebarActivity.languageItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, LanguageDetailsActivity::class.java)
                        IntentLauncher.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    MainSidebarActivity.firstItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, PayActivity::class.java)
                        IntentLauncher.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    MainSidebarActivity.sixthItemTag -> AdvertDialog.show(activity, true)
                    MainSidebarActivity.appInfoItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, AppInfoActivity::class.java)
                        IntentLauncher.startWithFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                    }
                    MainSidebarActivity.seventhItemTag -> {
                        val defaultCity = CityRepository.defaultCity
                        val localWeather = defaultCity?.let { LocalStore.loadLocationData(it.lat, it.lon) }
                        val shareText = StringDecoder.decode("", "")
                        if (defaultCity != null && localWeather != null
                            && localWeather.current?.condition != null
                            && localWeather.current?.condition?.text != null
                            && localWeather.current?.temperature != null
                            && localWeather.current?.temperature?.value != null
                        ) {
                            val resources = activity.resources
                            val cityName = defaultCity.name
                            val builder = StringBuilder()
                            val conditionText = localWeather.current!!.condition!!.text!!
                            val weatherCode = (localWeather.current?.weatherCode ?: 0L).toInt()
                            val description = builder.append(
                                WeatherFormatter.describeCondition(activity, weatherCode, conditionText)
                            )
                            val temperature = localWeather.current?.temperature?.value ?: 0.0
                            val ok = resources.getString(
                                R.string.share_weather_cn,
                                cityName,
                                description.append(WeatherUnits.formatTemperatureWithUnit(temperature)).toString(),
                                activity.resources.getString(R.string.text_noaa_discription),
                                shareText
                            )
                            ClipboardUtils.copyToClipboard(activity, ok)
                            ClipboardUtils.shareText(activity, ok, shareText)
                        } else {
                            ClipboardUtils.copyToClipboard(activity, shareText)
                            ClipboardUtils.shareText(activity, shareText, shareText)
                        }
                    }
                    MainSidebarActivity.secondItemTag -> {
                        val context = MyApplication.appContext
                        val intent = Intent(context, CityListActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        MyApplication.appContext.startActivity(intent)
                        activity.finish()
                    }
                    MainSidebarActivity.fourthItemTag -> FeedbackProduckInfoActivity.start()
                }
                Unit
            }
            7 -> {
                (target as ForecastDetailAdapter).onItemClick?.invoke()
                Unit
            }
            8 -> {
                (target as IntroSplashActivity).finish()
                Unit
            }
            9 -> {
                val alerts = p as AlertCollection?
                val frag = target as HomeCityFragment
                val loc = frag.city ?: return Unit
                val header = frag.header
                if (header != null) {
                    val size = alerts?.alerts?.size ?: 0
                    val ui = header.binding
                    if (size != 0) {
                        if (size != 1) {
                            CoroutineScope(Dispatchers.IO).launch(block = AlertDataLoader(loc, alerts, header, null))
                            val string = header.context.getString(2131952528, size.toString())
                            val start = string.indexOf(size.toString())
                            val end = size.toString().length + start
                            val builder = SpannableStringBuilder(string)
                            val parseColor = Color.parseColor(StringDecoder.decode("", ""))
                            builder.setSpan(ForegroundColorSpan(parseColor), start, end, 18)
                            ui.titleText.text = builder
                            ui.alertButton.setOnClickListener(com.facebook.login.e_2(header, 6))
                            ui.noAlertView.visibility = 8
                            ui.alertView.visibility = 0
                        } else {
                            CoroutineScope(Dispatchers.IO).launch(block = AlertDataLoaderSecond(loc, alerts, header, null))
                            ui.titleText.text = alerts?.alerts?.get(0)?.title ?: ""
                            ui.alertButton.setOnClickListener(ActionClickListener(1, header, loc))
                            ui.noAlertView.visibility = 8
                            ui.alertView.visibility = 0
                        }
                    } else {
                        ui.titleText.text = header.context.getString(2131952319)
                        ui.alertButton.setOnClickListener(
                            com.applovin.impl.mediation.debugger.ui.testmode.e_2(loc, 6)
                        )
                        ui.noAlertView.visibility = 0
                        ui.alertView.visibility = 8
                    }
                }
                Unit
            }
            10 -> {
                Analytics.logEvent(ClickEvents.build("", "", p as View, "", ""), null)
                SevenDayWeatherActivity.start(-1, (target as TextCardView).data.id)
                Unit
            }
            11 -> {
                val projection = p as KTypeProjection
                target as kotlin.jvm.internal.S_2
                val variance = projection.variance
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    val typeText = (type as? kotlin.jvm.internal.S_2)?.b(true) ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> typeText
                        KVariance.IN -> "" + typeText
                        KVariance.OUT -> "out " + typeText
                    }
                }
            }
            12 -> {
                (target as SectionItem).listener.invoke()
                Unit
            }
            13 -> {
                val binder = target as ChartBinder
                val key = binder.entry.key
                LocalStore.putFlag(binder.storeName, key, true)
                binder.onStateChanged(true)
                Unit
            }
            14 -> {
                (target as PayActivity2).startExitAnimation()
                Unit
            }
            15 -> {
                val frag = target as RadarMapFragment
                val map = frag.map ?: return Unit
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
                FindCityActivity.start(target as SettingsScreen)
                Unit
            }
            17 -> {
                val activity = target as FeedbackProduckInfoActivity
                val name = activity.binding.nameEdit.text.toString()
                val email = activity.binding.emailEdit.text.toString()
                if (TextUtils.isEmpty(name)) {
                    val string = MyApplication.appContext.getString(2131952593)
                    Toast.makeText(MyApplication.appContext, string, Toast.LENGTH_SHORT).show()
                } else {
                    activity.binding.submitButton.visibility = 8
                    activity.binding.loadingView.visibility = 0
                    val viewModel = activity.viewModel
                    val productType = activity.intent.getIntExtra(FeedbackProduckInfoActivity.KEY_PRODUCT_TYPE, 0)
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = FeedbackSubmitCoroutine(name, productType, viewModel, email, null)
                    )
                }
                Unit
            }
            18 -> {
                val chatTarget = p as ChatTarget
                (target as PtstActivity).lifecycleScope.launch(
                    Dispatchers.IO,
                    block = PtstLoadCoroutine(chatTarget, null)
                )
                Unit
            }
            else -> {
                val activity = target as StationMapActivity
                val rotation = (activity.binding.arrowIcon.rotation + 180.0f) % 360.0f
                activity.binding.arrowIcon.rotation = rotation
                val distance = 212.0f
                if (rotation == 0.0f) {
                    ObjectAnimator.ofFloat(
                        activity.binding.slidePanel,
                        StringDecoder.decode("", ""),
                        0.0f,
                        DisplayUtils.dpToPx(distance)
                    ).setDuration(300L).start()
                } else {
                    ObjectAnimator.ofFloat(
                        activity.binding.slidePanel,
                        StringDecoder.decode("", ""),
                        DisplayUtils.dpToPx(distance),
                        0.0f
                    ).setDuration(300L).start()
                }
                Unit
            }
        }
    }
}
