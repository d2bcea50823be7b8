/*
 * Shows the current conditions only: a large temperature value plus a second text holding the
 * temperature symbol above a condition description. The base provider, which has TTS in its name,
 * runs first, and these two text views are set after it.
 */
package com.seldetix.noaa.appwidget.weather

import android.content.Context
import android.widget.RemoteViews
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import app.weather.Place
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.widget2.WidgetWeatherTtsBaseProvider

/**
 * 天气小部件
 * 仅温度 天气现象
 */
class WidgetWeatherStyle3Provider : WidgetWeatherTtsBaseProvider() {

    override fun createRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_view_style3)
    }

    override suspend fun onViewCreate(
        clientRemoteViews: RemoteViews,
        day: Int,
        place: Place,
        currentConditions: CurrentConditions2,
        forecastList: List<DailyForecast>
    ) {
        super.onViewCreate(clientRemoteViews, day, place, currentConditions, forecastList)
        // The description uses the icon as a number, 0 when absent, together with the condition
        // code, or an empty code when absent.
        val descr = WeatherUnits.getTemperatureSymbol() + '\n' + WeatherFormatter.describeCondition(
            MyApplication.appContext, currentConditions.icon?.toInt() ?: 0, currentConditions.code?.value.orEmpty()
        )
        clientRemoteViews.setTextViewText(
            R.id.temp,
            WeatherUnits.formatTemperatureValue(currentConditions.temp?.value ?: 0.0)
        )//温度
        clientRemoteViews.setTextViewText(R.id.temp_extra, descr)//温度符号 天气现象
    }

}
