/*
 * Immutable bundle of target, channel, ids, priority, visibility, silence flag and extras from
 * which a sender builds and posts one notification.
 */
package app.alert

/** Data used to build and post a notification. */
data class AlertRequest(
    val target: ChatTarget,
    val channelId: String,
    val notificationId: Int,
    val priority: Int,
    val visibility: Int,
    val silent: Boolean,
    @JvmField val extras: Map<String, String>,
) {
    /**
     * Read-only aliases that return existing properties; requestCode mirrors priority and
     * actionMode mirrors visibility.
     */
    val subscription: ChatTarget get() = target
    val data: Map<String, String> get() = extras
    val requestCode: Int get() = priority
    val actionMode: Int get() = visibility
}
