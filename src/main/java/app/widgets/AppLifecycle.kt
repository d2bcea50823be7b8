package app.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.seldetix.noaa.MyApplication

/** Tells the placed widgets to redraw once their weather has been refreshed. */
object AppLifecycle {
    fun markRefreshed() {
        val context = MyApplication.appContext
        val manager = AppWidgetManager.getInstance(context)
        for (type in WidgetType.values()) {
            val component = ComponentName(context, type.providerClass)
            val ids = manager.getAppWidgetIds(component)
            if (ids.isEmpty()) continue
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(component)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
