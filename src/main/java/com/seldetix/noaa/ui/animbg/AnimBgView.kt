/*
 * A FrameLayout that inflates view_anim_bg, wraps its views in an AdMarkupHolder binding, and
 * redraws the background when setData sees a relevant state change. For each redraw it takes a
 * holder from IconFactory, keys the factory drawable with the holder's renderer, shows it in the
 * background icon, and sets the root background from the holder's position. It then reports to
 * AdStatsReporter.
 */
package com.seldetix.noaa.ui.animbg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.concurrent.StringDecoder
import app.util3.IconFactory
import app.weather.Holder
import com.seldetix.noaa.R
import stats.AdStatsReporter
import views.AdMarkupHolder

class AnimBgView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs, 0) {

    /**
     * Built during construction. It throws a NullPointerException naming the first missing icon
     * view, and a ClassCastException if the layout root isn't a LinearLayout.
     */
    val binding = run {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.view_anim_bg, this, false)
        addView(layoutView)

        val weatherIcon = layoutView.findViewById<AppCompatImageView>(R.id.weather_icon)
        val weatherIconBackground = if (weatherIcon != null) layoutView.findViewById<AppCompatImageView>(R.id.weather_icon_background) else null
        if (weatherIcon == null || weatherIconBackground == null) {
            val id = if (weatherIcon == null) R.id.weather_icon else R.id.weather_icon_background
            val resourceName = layoutView.resources.getResourceName(id)
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        }

        AdMarkupHolder(
            layoutView as LinearLayout,
            weatherIcon,
            weatherIconBackground,
            layoutView
        )
    }

    var bgView: Holder? = null
    var state: AnimBgState = AnimBgState.Reset

    fun setData(data: AnimBgState) {
        // Updates only when moving between two unequal Animation states, or into or out of
        // Animation. Because state starts as Reset, a first Idle is ignored, as is Idle to Reset.
        // An equal Animation is also ignored, for example one with the same name, index and repeat
        // but a different Place.
        if ((state is AnimBgState.Animation && data is AnimBgState.Animation && state != data)
            || ((state is AnimBgState.Animation) != (data is AnimBgState.Animation))) {
            state = data
            if (data is AnimBgState.Idle || data is AnimBgState.Reset) {
                bgView = IconFactory.holderFor(holderId = -1000, key = StringDecoder.decode("", ""), repeat = false)
                IconFactory.drawable().setKey(bgView!!.renderer)
                binding.weatherIconBackground.setImageDrawable(IconFactory.drawable())
                binding.rootLayout.setBackgroundResource(bgView!!.position)
                // The last argument is true for Idle or Reset and false for Animation.
                AdStatsReporter.report(this, binding, true)
            } else if (data is AnimBgState.Animation) {
                bgView = IconFactory.holderFor(data.index, data.name, data.repeat)
                IconFactory.drawable().setKey(bgView!!.renderer)
                binding.weatherIconBackground.setImageDrawable(IconFactory.drawable())
                binding.rootLayout.setBackgroundResource(bgView!!.position)
                AdStatsReporter.report(this, binding, false)
            }
        }
    }
}
