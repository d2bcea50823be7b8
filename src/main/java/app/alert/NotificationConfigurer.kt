/*
 * Sets the notification's category and attaches a full-screen intent that opens the settings
 * activity; request code 0 and FLAG_UPDATE_CURRENT make each build reuse and update one matching
 * PendingIntent, and the immutable flag keeps the intent from being changed.
 */
package app.alert

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.concurrent.StringDecoder
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.set.Settings2Activity

class NotificationConfigurer: Function1<NotificationCompat.Builder, Unit> {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setCategory(StringDecoder.decode("", ""))
        val settingsIntent = Intent(MyApplication.appContext, Settings2Activity::class.java)
        builder.setFullScreenIntent(PendingIntent.getActivity(
            MyApplication.appContext,
            0,
            settingsIntent,
            PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        ), true)
    }
}
