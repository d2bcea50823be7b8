/*
 * Performs one of five actions chosen by the kind given at construction. It can record the shown
 * activity in a short history, check a string for real content, write no-city text into a widget,
 * open the payment screen, or route a marker id to the location, feedback or payment screens.
 * Every branch casts param to the type it needs, so a mismatched argument throws
 * ClassCastException.
 */
package app.startup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.mirevel.AdCdState
import app.mirevel.FlagEntry
import app.launch.Logger
import app.weather.Marker2
import app.mvi.BaseLocaleActivity
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.findcity.AdjustLocationActivity
import com.seldetix.noaa.ui.main.anfs.AnfsintActivity
import com.seldetix.noaa.ui.main.anfs.AnfsonActivity
import app.payment.PayActivity2
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity

class ViewActionHandler(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (this.kind) {
            0 -> {
                val activity = param as Activity
                val application = MyApplication.appContext
                val allowAds = AdCdState.pendingRequests
                val activityName = activity.javaClass.getSimpleName()
                val ingest = AdCdState.lastFetchTime
                // A nonzero lastFetchTime below 10000 is only reset to 0 and nothing is recorded;
                // for example, 5000 becomes 0, while 0 or 20000 lets the entry be recorded.
                if (ingest != 0L && ingest < 10000L) {
                    AdCdState.lastFetchTime = 0L
                } else {
                    val allowAds2 = AdCdState.pendingRequests
                    val deque = allowAds2
                    // Keep at most three entries
                    if (deque.size == 3) {
                        // Removal happens only at a size of exactly three, so the limit holds only
                        // while no other code adds to this deque.
                        deque.removeFirst()
                    }
                    // Any non-BaseLocaleActivity counts as allowed, and AnfsintActivity and
                    // AnfsonActivity are allowed even though they are locale activities.
                    val allowed = !(activity is BaseLocaleActivity<*>) || activity is AnfsintActivity || activity is AnfsonActivity
                    deque.addLast(FlagEntry(activityName, allowed))
                }
                return Unit
            }
            // True only for text with non-whitespace content that is not the word null in any
            // letter case; for example, "  " and "NULL" both give false.
            1 -> return !(param as String).isBlank() && !"null".equals(param, ignoreCase = true)
            2 -> {
                val rv = param as RemoteViews
                val application = MyApplication.appContext
                // Both texts are read from string resources through the application context.
                rv.setTextViewText(R.id.top_title, MyApplication.appContext.getString(R.string.widget_weather_no_city_top_title))
                rv.setTextViewText(R.id.top_tip, MyApplication.appContext.getString(R.string.widget_weather_no_city_top_tip))
                return Unit
            }
            3 -> {
                // The View is cast but not used, and the payment screen opens the same way as for
                // marker id 5.
                param as View
                val application = MyApplication.appContext
                val ctx = MyApplication.appContext
                val intent = Intent(ctx, PayActivity2::class.java)
                Logger.startIntent(intent, 268435456, intent)
                return Unit
            }
            else -> {
                val param = param as Marker2
                val id = param.id
                // Ids other than 1, 3, 4 and 5 start nothing and still return Unit.
                when (id) {
                    1 -> {
                        val params = AdjustLocationActivity.DEFAULT_ZERO
                        val application = MyApplication.appContext
                        val ctx = MyApplication.appContext
                        val intent = Intent(ctx, AdjustLocationActivity::class.java)
                        Logger.startIntent(intent, 268435456, intent)
                    }
                    3 -> {
                        val title = FeedbackProduckInfoActivity.TAG
                        // The marker id, 3 or 4, is passed on to the feedback launcher.
                        FeedbackProduckInfoActivity.FeedbackLauncher.launch(null, 3, 1)
                    }
                    4 -> {
                        val title2 = FeedbackProduckInfoActivity.TAG
                        FeedbackProduckInfoActivity.FeedbackLauncher.launch(null, 4, 1)
                    }
                    5 -> {
                        val application2 = MyApplication.appContext
                        val ctx2 = MyApplication.appContext
                        val intent = Intent(ctx2, PayActivity2::class.java)
                        Logger.startIntent(intent, 268435456, intent)
                    }
                }
                return Unit
            }
        }
    }
}
