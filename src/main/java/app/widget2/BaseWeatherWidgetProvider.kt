package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.startup.ViewActionHandler
import app.util3.WeatherFormatter
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the weather app widgets (the original WidgetWeatherBaseProvider): loads the active city's weather
 * and fills each widget's views ([createRemoteViews], then [updateAppWidget] and [onViewCreate]);
 * with no city it shows the no-city tip.
 */
abstract class BaseWeatherWidgetProvider : AppWidgetProvider() {

    abstract fun createRemoteViews(context: Context): RemoteViews

    /** Fills what every style shows: the place, the current condition icon, and a tap that opens the app. */
    open suspend fun onViewCreate(
        clientRemoteViews: RemoteViews,
        day: Int,
        place: Place,
        currentConditions: CurrentConditions2,
        forecastList: List<DailyForecast>
    ) {
        clientRemoteViews.setTextViewText(R.id.title, place.city ?: place.nickname)
        clientRemoteViews.setImageViewResource(
            R.id.icon,
            WeatherFormatter.conditionIconRes(currentConditions.code?.value.orEmpty(), WeatherFormatter.isCurrent(place))
        )
    }

    open suspend fun updateAppWidget(
        views: RemoteViews,
        appWidgetId: Int,
        place: Place,
        currentConditions: CurrentConditions2,
        forecasts: List<DailyForecast>
    ) {
        onViewCreate(views, appWidgetId, place, currentConditions, forecasts)
    }

    /**
     * Redraws the widgets [appWidgetIds] (all of this provider's when null) from the active city's weather,
     * loaded with the views by [UpdateWidgetsLambda]; with no city or no weather each shows the no-city tip.
     */
    suspend fun updateSuspend(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        val ids = (appWidgetIds ?: appWidgetManager.getAppWidgetIds(ComponentName(context, javaClass)))
            .filter { it != -1 }.toIntArray()
        if (ids.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val loaded = withContext(
            Dispatchers.IO,
            UpdateWidgetsLambda(ids, this, context, null)
                as suspend CoroutineScope.() -> Triple<List<Pair<Int, RemoteViews>>, Place, ForecastResponse>?
        )
        val widgets = loaded?.first ?: ids.map { it to createRemoteViews(context) }
        for ((id, views) in widgets) {
            if (loaded == null) {
                ViewActionHandler(2).invoke(views)
            } else {
                updateAppWidget(views, id, loaded.second, loaded.third.current, loaded.third.daily.orEmpty())
            }
            val launch = Intent(context, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            views.setOnClickPendingIntent(
                R.id.container,
                PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            appWidgetManager.updateAppWidget(id, views)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        val pending = goAsync()
        GlobalScope.launch {
            try {
                updateSuspend(context, appWidgetManager, appWidgetIds)
            } finally {
                pending?.finish()
            }
        }
    }
}
