package model

/** The server's reply to a notification-status report: [flag] is its result code (0 on success). */
class Notification2(val flag: Long?) {

    class NotificationBuilder {
        private var notification: Long? = null

        fun setNotification(notification: Long?) {
            this.notification = notification
        }

        fun build(): Notification2 = Notification2(notification)
    }
}
