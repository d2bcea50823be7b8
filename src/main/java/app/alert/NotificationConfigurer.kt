package app.alert

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.concurrent.StringDecoder
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.set.Settings2Activity

class NotificationConfigurer: Function1<NotificationCompat.l_2, Unit> {
    override fun invoke(builder: NotificationCompat.l_2) {
        builder.p = StringDecoder.decode("", "")
        val settingsIntent = Intent(MyApplication.appContext, Settings2Activity::class.java)
        builder.h = PendingIntent.getActivity(
            MyApplication.appContext,
            0,
            settingsIntent,
            PendingIntentFlags.compatFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.d(128, true)
    }
}
