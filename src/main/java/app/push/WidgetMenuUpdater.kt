/*
 * Fills the menu part of a widget: an alert-count area, four fixed text labels and four more tap
 * targets. Each tap target is a PendingIntent from the AlertSender wrapping a HomeActivity intent
 * for the same subscription id and silent flag. For every target, the request code and the last
 * buildIntent argument are the same number, 1 to 6. Unlike WidgetCountUpdater, a zero count only
 * hides the alert area and shows nothing in its place.
 */
package app.push

import android.widget.RemoteViews
import app.alert.AlertRequest
import app.alert.AlertSender
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.main.HomeActivity

class WidgetMenuUpdater(
    val count: Int,
    val fallbackText: String,
    val actions: AlertSender,
    val state: AlertRequest,
) : (Any?) -> Any? {

    fun updateViews(views: RemoteViews) {
        val state = this.state
        val actions = this.actions
        // With a zero count the alert area is hidden, but the labels and tap targets below are
        // still set.
        if (count == 0) {
            views.setViewVisibility(2131363041, 8)
        } else {
            // A count above one uses the formatted label and code 1, while one or any negative
            // count uses fallbackText and code 2. The alert area's visibility is not touched here,
            // so it keeps whatever state it already had.
            if (count > 1) {
                val context = MyApplication.appContext
                views.setTextViewText(
                    2131363703,
                    MyApplication.appContext.getString(2131952528, count.toString()),
                )
                views.setOnClickPendingIntent(
                    2131363041,
                    actions.createPendingIntent(
                        1,
                        HomeActivity.buildIntent(
                            actions.subscription.id,
                            state.silent,
                            1, 
                        ),
                    ),
                )
            } else {
                views.setTextViewText(2131363703, fallbackText)
                views.setOnClickPendingIntent(
                    2131363041,
                    actions.createPendingIntent(
                        2,
                        HomeActivity.buildIntent(
                            actions.subscription.id,
                            state.silent,
                            2, 
                        ),
                    ),
                )
            }
        }
        // These four labels and the taps for codes 3 to 6 are set on every call, whatever the
        // count.
        val context = MyApplication.appContext
        views.setTextViewText(
            2131363734,
            MyApplication.appContext.getString(2131952434),
        )
        views.setTextViewText(
            2131363714,
            MyApplication.appContext.getString(2131952424),
        )
        views.setTextViewText(
            2131363700,
            MyApplication.appContext.getString(2131952457),
        )
        views.setTextViewText(
            2131363783,
            MyApplication.appContext.getString(2131952547),
        )
        views.setOnClickPendingIntent(
            2131363051,
            actions.createPendingIntent(
                3,
                HomeActivity.buildIntent(
                            actions.subscription.id,
                    state.silent,
                    3, 
                ),
            ),
        )
        val chat = actions.subscription
        val chatId2 = chat.id
        // Codes 4 to 6 reuse the subscription read once into chat. Each gets a boxed Int equal to
        // its request code.
        val integer: Int? = 4
        views.setOnClickPendingIntent(
            2131363047,
            actions.createPendingIntent(
                4,
                HomeActivity.buildIntent(
                            chatId2,
                    state.silent,
                    integer, 
                ),
            ),
        )
        val chatId3 = chat.id
        val integer1: Int? = 5
        views.setOnClickPendingIntent(
            2131363040,
            actions.createPendingIntent(
                5,
                HomeActivity.buildIntent(
                            chatId3,
                    state.silent,
                    integer1, 
                ),
            ),
        )
        val chatId4 = chat.id
        val integer2: Int? = 6
        views.setOnClickPendingIntent(
            2131363062,
            actions.createPendingIntent(
                6,
                HomeActivity.buildIntent(
                            chatId4,
                    state.silent,
                    integer2, 
                ),
            ),
        )
    }

    override fun invoke(p1: Any?): Any? {
        updateViews(p1 as RemoteViews)
        return Unit
    }
}
