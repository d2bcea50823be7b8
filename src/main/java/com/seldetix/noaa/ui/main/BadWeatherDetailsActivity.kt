package com.seldetix.noaa.ui.main

import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import app.badweather.DetailsLoadCoroutine
import app.repository.CityRepository
import app.repository.WeatherRepository
import com.applovin.impl.mediation.debugger.ui.testmode.d_2
import com.applovin.impl.mediation.debugger.ui.testmode.e_2
import com.seldetix.noaa.R
import com.seldetix.noaa.advert.scene.ban.BannerView
import com.seldetix.noaa.ui.widget.WeatherTitleBarView
import dialog.StatusBarUtil
import mode.CityFilterMode
import inform.Analytics
import databinding.ActivityBadWeatherBinding
import W6.G_2
import W6.W_2
import W6.f_2
import x0.b_2
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.internal.Ref

class BadWeatherDetailsActivity : BaseLocaleActivity<ActivityBadWeatherBinding>() {
    companion object {
        const val DEFAULT_ZERO = 0
    }

    override fun inflateBinding(): x0.a_2 {
        val view = layoutInflater.inflate(2131558434, null, false)
        // Id of the first child view that could not be found
        var missingId = 2131362335
        val bannerView: BannerView? = b_2.a(2131362335, view)
        if (bannerView != null) {
            missingId = 2131363015
            val contentLayout: LinearLayout? = b_2.a(2131363015, view)
            if (contentLayout != null) {
                missingId = 2131363016
                val cityLayout: LinearLayout? = b_2.a(2131363016, view)
                if (cityLayout != null) {
                    missingId = 2131363022
                    val emptyLayout: FrameLayout? = b_2.a(2131363022, view)
                    if (emptyLayout != null) {
                        missingId = 2131363026
                        val actionLayout: LinearLayout? = b_2.a(2131363026, view)
                        if (actionLayout != null) {
                            missingId = 2131363584
                            val titleBar: WeatherTitleBarView? = b_2.a(2131363584, view)
                            if (titleBar != null) {
                                missingId = 2131363713
                                val alertTitleView: AppCompatTextView? = b_2.a(2131363713, view)
                                if (alertTitleView != null) {
                                    missingId = 2131363732
                                    val alertDescriptionView: TextView? = b_2.a(2131363732, view)
                                    if (alertDescriptionView != null) {
                                        missingId = 2131363741
                                        if (b_2.a<TextView>(2131363741, view) != null) {
                                            missingId = 2131363842
                                            val dividerView: View? = b_2.a(2131363842, view)
                                            if (dividerView != null) {
                                                return ActivityBadWeatherBinding(
                                                    view as LinearLayout, bannerView, contentLayout, cityLayout,
                                                    emptyLayout, actionLayout, titleBar, alertTitleView,
                                                    alertDescriptionView, dividerView
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun setupViews() {
        StatusBarUtil.setColor(this, u.a_2.getColor(this, R.color.color_b2d7ff))
        binding().titleBar.setTitle(getString(R.string.bad_weather))
        val id = Ref.LongRef()
        var title = ""
        var description = ""
        val extraId = intent?.getLongExtra(StringDecoder.decode("", ""), 0L) ?: 0L
        id.element = extraId
        if (extraId != 0L) {
            val city = CityRepository.findCityById(extraId)
            val items = WeatherRepository.queryForecast(city?.lat ?: 0.0, city?.lon ?: 0.0)?.alerts
            title = items?.get(0)?.title ?: ""
            if (items != null) {
                items[0]?.description?.let { description = it }
            }
        } else {
            id.element = CityRepository.currentCity?.id ?: 0L
            title = intent?.getStringExtra(StringDecoder.decode("", "")) ?: ""
            intent?.getStringExtra(StringDecoder.decode("", ""))?.let { description = it }
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            binding().emptyLayout.visibility = View.VISIBLE
            binding().contentLayout.visibility = View.GONE
        } else {
            binding().emptyLayout.visibility = View.GONE
            binding().contentLayout.visibility = View.VISIBLE
            binding().alertTitleView.setMovementMethod(ScrollingMovementMethod.getInstance())
            binding().alertTitleView.setText(title)
            binding().alertDescriptionView.setText(description)
        }
        binding().actionLayout.setOnClickListener(d_2(this, 4))
        binding().cityLayout.setOnClickListener(e_2(id, 5))
        f_2.b(G_2.a(W_2.b), null, null, DetailsLoadCoroutine(id, null), 3)
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }

    override fun observeData() {
        binding().bannerView.load(this, CityFilterMode.BAD_WEATHER_DETAILS)
    }
}
