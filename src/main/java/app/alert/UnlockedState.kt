package app.alert

import androidx.core.app.NotificationCompat

/** Given while the screen is unlocked: the notification shows heads-up. */
open class UnlockedState {
    open fun apply(builder: NotificationCompat.Builder) {
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
    }
}
