/*
 * Shows one weather alert's title and description, switching between a content panel and an empty
 * panel. inflateBinding builds the view binding by hand, checking the required child views one by
 * one and throwing on the first that is absent. initViews fills that binding either from a
 * forecast looked up through a city id in the launching intent or from text extras in the intent.
 * initData then loads the banner view under the BAD_WEATHER_DETAILS filter mode.
 */
package com.seldetix.noaa.ui.main

import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import app.repository.CityRepository
import app.repository.WeatherRepository
import com.seldetix.noaa.R
import com.seldetix.noaa.advert.scene.ban.BannerView
import com.seldetix.noaa.ui.widget.WeatherTitleBarView
import dialog.StatusBarUtil
import app.adconfig.CityFilterMode
import inform.Analytics
import databinding.ActivityBadWeatherBinding
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding

class BadWeatherDetailsActivity : BaseLocaleActivity<ActivityBadWeatherBinding>() {
    companion object {
        const val DEFAULT_ZERO = 0
    }

    override fun inflateBinding(): ActivityBadWeatherBinding {
        // Inflated with no parent and without attaching, so the inflated root itself is returned
        // and later cast to LinearLayout.
        val view = layoutInflater.inflate(2131558434, null, false)
        // Id of the first child view that could not be found
        var missingId = 2131362335
        // Each lookup runs only if the one before it succeeded, and missingId is advanced just
        // before each lookup, so whenever the nesting is left early it names the first view that
        // came back null.
        val bannerView: BannerView? = ViewBindings.findChildViewById(view, 2131362335)
        if (bannerView != null) {
            missingId = 2131363015
            val contentLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131363015)
            if (contentLayout != null) {
                missingId = 2131363016
                val cityLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131363016)
                if (cityLayout != null) {
                    missingId = 2131363022
                    val emptyLayout: FrameLayout? = ViewBindings.findChildViewById(view, 2131363022)
                    if (emptyLayout != null) {
                        missingId = 2131363026
                        val actionLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131363026)
                        if (actionLayout != null) {
                            missingId = 2131363584
                            val titleBar: WeatherTitleBarView? = ViewBindings.findChildViewById(view, 2131363584)
                            if (titleBar != null) {
                                missingId = 2131363713
                                val alertTitleView: AppCompatTextView? = ViewBindings.findChildViewById(view, 2131363713)
                                if (alertTitleView != null) {
                                    missingId = 2131363732
                                    val alertDescriptionView: TextView? = ViewBindings.findChildViewById(view, 2131363732)
                                    if (alertDescriptionView != null) {
                                        missingId = 2131363741
                                        // This view must be present for inflation to succeed, yet
                                        // it is not passed to the binding constructor.
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363741) != null) {
                                            missingId = 2131363842
                                            val dividerView: View? = ViewBindings.findChildViewById(view, 2131363842)
                                            if (dividerView != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // arguments must stay in the order the binding
                                                // constructor declares.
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
        // Reached only after a failed lookup; the resource name of missingId is appended to the
        // exception message so the absent view can be identified.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initViews() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_b2d7ff))
        binding.titleBar.setTitle(getString(R.string.bad_weather))
        // The city id lives in a LongRef box; it is set from the extra here, or from the selected
        // city when no extra id was passed.
        val id = Ref.LongRef()
        var title = ""
        var description = ""
        // A null intent and a missing extra both give 0L, and 0L sends control to the else branch.
        val extraId = intent?.getLongExtra(StringDecoder.decode("", ""), 0L) ?: 0L
        id.element = extraId
        if (extraId != 0L) {
            // A non-zero id means the alert text comes from that city's stored forecast rather
            // than from the intent.
            val city = CityRepository.findCityById(extraId)
            // If the city is not found, the forecast is read for coordinates 0.0, 0.0; a null
            // forecast leaves items null.
            val items = WeatherRepository.readForecast(city?.lat ?: 0.0, city?.lon ?: 0.0)?.forecasts
            // Only the first forecast item is used; an empty or null list leaves title as the
            // empty string.
            title = items?.getOrNull(0)?.title ?: ""
            if (items != null) {
                // A null content keeps description as the empty string.
                items.getOrNull(0)?.content?.let { description = it }
            }
        } else {
            // With no id in the intent, the selected city's id is recorded instead, or 0 when none
            // is selected, and both texts are read directly from string extras.
            id.element = CityRepository.selectedCity?.id ?: 0L
            title = intent?.getStringExtra(StringDecoder.decode("", "")) ?: ""
            intent?.getStringExtra(StringDecoder.decode("", ""))?.let { description = it }
        }
        // The empty panel appears only when both texts are empty; for example, a non-empty title
        // with a null description still shows content, with a blank description line.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            // The scrolling movement method lets a long title scroll inside its own view instead
            // of being cut off.
            binding.alertTitleView.setMovementMethod(ScrollingMovementMethod.getInstance())
            binding.alertTitleView.setText(title)
            binding.alertDescriptionView.setText(description)
        }
        // Cut: the action and city rows' listeners (d_2 kind 4, e_2 kind 5) and DetailsLoadCoroutine exist nowhere in the
        // tree, and what they do can't be told from these lines.
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }

    override fun initData() {
        // The banner is loaded with this activity and the BAD_WEATHER_DETAILS mode of
        // CityFilterMode.
        binding.bannerView.load(this, CityFilterMode.BAD_WEATHER_DETAILS)
    }
}
