/*
 * Serves as a single callback type with two roles, chosen by kind. With kind 0 it takes weather
 * data, and any other value takes a DaylightWindow. Data updates fill the owner's header views,
 * then pass the data to the sun, alert and footer panels. They also post a WeatherEvent on
 * LiveEventBus. Sun-time updates go only to airQualityPanel. Both paths do nothing when owner.city
 * is null.
 */
package app.home

import app.liveevents.WeatherEvent
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.DaylightWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import app.model.LiveWeather as AlertEnvelope

class UpdateCallback(private val owner: HomeCityFragment, private val kind: Int) :
    Function1<Any?, Unit> {

    /**
     * Leaving via return@apply skips only the header, so the panels and the WeatherEvent are still
     * updated when data or data.current is null.
     */
    private fun invokeData(data: AlertEnvelope?) {
        val location = owner.city ?: return

        owner.header?.apply {
            if (data == null || data.current == null) return@apply
            dataPresenter = data

            val alert = data.current
            val windSpeed = alert?.windDirection?.value ?: 0.0
            val windMetrics = data.current?.windVelocity
            binding.y.text = WeatherUnits.formatSpeedForDisplay(windMetrics)
            // View rotation is in degrees, so a direction value of 90 turns the arrow to 270,
            // pointing opposite to the source direction.
            binding.m.rotation = windSpeed.toFloat() + 180f
            binding.z.text = WeatherFormatter.compassDirection(windSpeed)

            val highTemp = data.current?.temp?.value ?: 0.0
            binding.s.text = WeatherUnits.formatTemperatureWithUnit(highTemp)

            val lowTemp = data.current?.apparent?.value ?: 0.0
            binding.u.text = WeatherUnits.formatTemperatureValue(lowTemp)
            binding.w.text = WeatherUnits.getTemperatureSymbol()

            val conditionCode = data.current?.code?.value ?: ""
            // The icon choice also depends on whether WeatherFormatter.isCurrent reports the
            // owner's city.
            val icon = WeatherFormatter.conditionIconRes(conditionCode, WeatherFormatter.isCurrent(location))
            binding.l.setImageResource(icon)

            val wmo = data.current?.code?.value ?: ""
            val timezone = data.current?.icon ?: 0L
            val description = WeatherFormatter.describeCondition(context, timezone.toInt(), wmo)
            binding.v.text = description

            // The click listeners of views n and b (AdLoader(), testmode.d_2(this, 5)) exist nowhere in the tree: not set.
        }

        // Each panel call is skipped when that panel is null.
        owner.sunPanel?.setCurData(data?.current)
        owner.alertPanel?.bindPageData(data, location)
        owner.footerPanel?.setCurrentData(data)
        LiveEventBus.get(WeatherEvent::class.java).post(
            WeatherEvent(data?.current, null as app.model.DailyForecast?)
        )
    }

    private fun invokeSunTimes(sunTimes: DaylightWindow?) {
        val location = owner.city ?: return

        owner.airQualityPanel?.apply {
            // sunTimes must be non-null whenever airQualityPanel exists, because the !! runs
            // inside apply; with no panel, a null value is ignored.
            val times = sunTimes!!
            this.location = location
            this.sunTimes = times
            updateDisplay()
        }
    }

    override fun invoke(param: Any?): Unit {
        // Any kind other than 0 is treated as sun times, and a param of the wrong type throws at
        // the cast.
        when (kind) {
            0 -> invokeData(param as AlertEnvelope?)
            else -> invokeSunTimes(param as DaylightWindow?)
        }
    }
}
