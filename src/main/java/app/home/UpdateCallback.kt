package app.home

import app.liveevents.WeatherEvent
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.DaylightWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import model.AlertEnvelope
import homecard.AdLoader

class UpdateCallback(private val owner: HomeCityFragment, private val kind: Int) :
    Function1<Any?, Unit> {

    private fun invokeData(data: AlertEnvelope?) {
        val location = owner.city ?: return

        owner.header?.apply {
            if (data == null || data.a() == null) return@apply
            dataPresenter = data

            val alert = data.a()
            val windSpeed = alert?.j()?.b() ?: 0.0
            val windMetrics = data.a()?.k()
            binding.y.text = WeatherUnits.formatSpeedForDisplay(windMetrics)
            binding.m.rotation = windSpeed.toFloat() + 180f
            binding.z.text = WeatherFormatter.compassDirection(windSpeed)

            val highTemp = data.a()?.a()?.b() ?: 0.0
            binding.s.text = WeatherUnits.formatTemperatureWithUnit(highTemp)

            val lowTemp = data.a()?.g()?.b() ?: 0.0
            binding.u.text = WeatherUnits.formatTemperatureValue(lowTemp)
            binding.w.text = WeatherUnits.getTemperatureSymbol()

            val conditionCode = data.a()?.b()?.a() ?: ""
            val icon = WeatherFormatter.conditionIconRes(conditionCode, WeatherFormatter.isCurrent(location))
            binding.l.setImageResource(icon)

            val wmo = data.a()?.b()?.a() ?: ""
            val timezone = data.a()?.d() ?: 0L
            val description = WeatherFormatter.describeCondition(context, timezone.toInt(), wmo)
            binding.v.text = description

            binding.n.setOnClickListener(AdLoader())
            binding.b.setOnClickListener(com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 5))
        }

        owner.sunPanel?.setCurData(data?.a())
        owner.alertPanel?.bindPageData(data, location)
        owner.footerPanel?.setCurrentData(data)
        LiveEventBus.get(WeatherEvent::class.java).post(
            WeatherEvent(data?.a(), null)
        )
    }

    private fun invokeSunTimes(sunTimes: DaylightWindow?) {
        val location = owner.city ?: return

        owner.airQualityPanel?.apply {
            val times = sunTimes!!
            locationInfo = location
            setSunTimes(times)
            updateDisplay()
        }
    }

    override fun invoke(param: Any?): Unit {
        when (kind) {
            0 -> invokeData(param as AlertEnvelope?)
            else -> invokeSunTimes(param as DaylightWindow?)
        }
    }
}
