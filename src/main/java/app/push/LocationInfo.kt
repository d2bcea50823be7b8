package app.push

/** Notification payloads of a location's alerts. */
class LocationInfo {
    /** One alert row of a notification: its icon and four lines. */
    class AlertResult(
        val icon: Int,
        val title: String,
        val subtitle: String,
        val detail: String,
        val footer: String,
    )
}
