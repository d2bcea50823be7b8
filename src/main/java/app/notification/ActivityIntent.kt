package app.notification

import android.app.PendingIntent
import android.content.Intent
import app.alert.PendingIntentFlags
import com.seldetix.noaa.MyApplication

/** A notification tap that opens an activity. */
class ActivityIntent(val priority: Int, val intent: Intent) {
    fun create(): PendingIntent = PendingIntent.getActivity(
        MyApplication.appContext, priority, intent,
        PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}
