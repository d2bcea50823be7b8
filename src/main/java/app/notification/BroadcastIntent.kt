package app.notification

import android.app.PendingIntent
import android.content.Intent
import app.alert.PendingIntentFlags
import com.seldetix.noaa.MyApplication

/** A notification event (delete) that sends a broadcast. */
class BroadcastIntent(val priority: Int, val intent: Intent) {
    fun create(): PendingIntent = PendingIntent.getBroadcast(
        MyApplication.appContext, priority, intent,
        PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}
