/*
 * Runs one of four actions picked by the code given at construction, and casts target and extraObj
 * to the types that action expects.
 */
package app.push

import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import homecard.ImageCardView
import app.liveevents.ModelLiveEvent
import app.ui.adapters.CityListAdapter
import app.weather.PlaceItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.ixvatix.IxvatixActivity

/**
 * Shared callback for notification views (actions 0 and 1, given a [RemoteViews])
 * and click handlers (other actions, given a view), chosen by [action].
 */
class NotificationAction(val action: Int, val target: Any?, val extraObj: Any?) : (Any) -> Unit {
    /**
     * Each branch casts arg, target and extraObj without checks, so a mismatched combination
     * throws ClassCastException when invoked.
     */
    override fun invoke(arg: Any) {
        when (action) {
            0 -> {
                val remoteViews = arg as RemoteViews
                val widget = target as WidgetInfoUpdater
                // Both updaters write into the same RemoteViews, the info updater first and the
                // count updater second.
                widget.updateViews(remoteViews)
                val widget2 = extraObj as WidgetCountUpdater
                widget2.updateViews(remoteViews)
            }
            1 -> {
                val remoteViews = arg as RemoteViews
                // The icon is fixed, while the title and text come from target and extraObj and
                // may be null.
                remoteViews.setImageViewResource(R.id.image, R.drawable.ic_eart)
                remoteViews.setTextViewText(R.id.title, target as String?)
                remoteViews.setTextViewText(R.id.text, extraObj as String?)
            }
            2 -> {
                val activity = target as AppCompatActivity
                IxvatixActivity.start(activity, (extraObj as ImageCardView).callbacks.id)
            }
            else -> {
                // Every action other than 0, 1 and 2 lands here. The activity is flagged as
                // closing first, then the chosen place is posted on the event bus and
                // GoingOnPush.postNotify(true) is called, and only then is the activity finished.
                val owner = (target as CityListAdapter).owner
                val place = extraObj as PlaceItem
                val activity = owner.activity
                activity.closeRequested = true
                LiveEventBus.get(ModelLiveEvent::class.java).post(ModelLiveEvent(place.place))
                GoingOnPush.postNotify(true)
                activity.finish()
            }
        }
    }

}
