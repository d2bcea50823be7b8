package activity

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object ActivityUtils {
    /** Whether the app may post notifications, which a foreground service needs for its own. */
    @JvmStatic
    fun isAllowed(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
