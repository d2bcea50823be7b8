package app.alert

/** Data used to build and post a notification. */
data class AlertRequest(
    val subscription: ChatTarget,
    val channelId: String,
    val notificationId: Int,
    val priority: Int,
    val visibility: Int,
    val silent: Boolean,
    val extras: Map<String, String>,
)
