/*
 * Switches a RemoteViews between two sibling views based on an alert count. When there are alerts,
 * it sets a label and a tap target that opens HomeActivity for the sender's subscription. invoke
 * only casts its argument and runs updateViews.
 */
package app.push

import android.widget.RemoteViews
import app.alert.AlertRequest
import app.alert.AlertSender
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.main.HomeActivity

class WidgetCountUpdater(
    val count: Int,
    val fallbackText: String,
    val actions: AlertSender,
    val state: AlertRequest,
) : (Any?) -> Any? {

    fun updateViews(views: RemoteViews) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. A zero count therefore shows the first
        // view, hides the clickable one and sets no text or intent.
        if (count == 0) {
            views.setViewVisibility(2131363044, 0)
            views.setViewVisibility(2131363041, 8)
        } else {
            views.setViewVisibility(2131363044, 8)
            views.setViewVisibility(2131363041, 0)
            // A count above one gets a formatted label and code 1. A count of exactly one, or any
            // negative count, falls to the else branch with fallbackText and code 2. The same code
            // is passed both as the request code and as the last buildIntent argument.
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
    }

    override fun invoke(p1: Any?): Any? {
        updateViews(p1 as RemoteViews)
        return Unit
    }
}
