/*
 * Fills a forecast widget layout with three upcoming days after the base provider has set up its
 * own views. createRemoteViews supplies the layout, and onViewCreate then fills it. onViewCreate
 * takes forecast entries 1, 2 and 3, skipping entry 0, and hands each one to fillWidget along with
 * a fixed icon and text view pair. fillWidget lives in the companion and is internal, so it needs
 * no provider instance.
 */
package com.seldetix.noaa.appwidget.weather

import android.content.Context
import android.widget.RemoteViews
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import app.weather.Place
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.widget2.BaseWeatherWidgetProvider

/**
 * 天气小部件
 */
class WidgetWeatherStyle2Provider : BaseWeatherWidgetProvider() {

    override fun createRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_view_style2)
    }

    override suspend fun onViewCreate(
        clientRemoteViews: RemoteViews,
        day: Int,
        place: Place,
        currentConditions: CurrentConditions2,
        forecastList: List<DailyForecast>
    ) {
        // The base provider fills its views first, and the three day slots are written on top of
        // that.
        super.onViewCreate(clientRemoteViews, day, place, currentConditions, forecastList)

        // A missing entry leaves its slot as the layout had it. For example, a list of three
        // entries fills slots 1 and 2 but not slot 3.
        forecastList.elementAtOrNull(1)?.let {
            fillWidget(it, place, clientRemoteViews, R.id.icon1, R.id.weather1)
        }

        forecastList.elementAtOrNull(2)?.let {
            fillWidget(it, place, clientRemoteViews, R.id.icon2, R.id.weather2)
        }

        forecastList.elementAtOrNull(3)?.let {
            fillWidget(it, place, clientRemoteViews, R.id.icon3, R.id.weather3)
        }
    }

    companion object {

        internal fun fillWidget(
            dailyForecast: DailyForecast,
            place: Place,
            clientRemoteViews: RemoteViews,
            imageViewId: Int, textViewId: Int
        ) {
            // The icon comes from the condition code, or from an empty code when there is none,
            // and from whether the place counts as current.
            clientRemoteViews.setImageViewResource(
                imageViewId,
                WeatherFormatter.conditionIconRes(
                    dailyForecast.code?.value.orEmpty(),
                    WeatherFormatter.isCurrent(place)
                )
            )

            // The !! throws NullPointerException when the entry has no time. At that point the
            // icon is already set but the text is not, and the exception reaches onViewCreate's
            // caller.
            val time = dailyForecast.time?.value!!

            val timestamp = DateUtils2.parseTime(time)

            // The minimum is read from the first temperatures element and the maximum from the
            // second, not both from one element; either missing value throws through !!.
            val minTemp = dailyForecast.temperatures?.get(0)?.min?.value!!
            val maxTemp = dailyForecast.temperatures?.get(1)?.max?.value!!
            // The text is the weekday, a line break, then the maximum before the minimum, joined
            // by "-". For example, a max of 25 and a min of 18 give the weekday, then 25 and 18
            // each with a degree sign.
            val descr =
                DateUtils2.getWeekdayName(timestamp, MyApplication.appContext) + "\n" + WeatherUnits.formatTemperatureWithDegree(
                    maxTemp
                ) + "-" + WeatherUnits.formatTemperatureWithDegree(minTemp)

            clientRemoteViews
                .setTextViewText(
                    textViewId,
                    descr
                )
        }
    }
}
