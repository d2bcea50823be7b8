package app

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object AppLifecycle {
    /** True when the app may not post notifications, so the sidebar offers the permission item. */
    fun isScanGuardIfNeeded(context: Context): Boolean =
        !NotificationManagerCompat.from(context).areNotificationsEnabled()
}
