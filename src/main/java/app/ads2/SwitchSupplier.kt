/*
 * A supplier whose invoke branches on kind and casts target to the type that kind expects. A
 * target of the wrong type throws ClassCastException. Side-effect branches return Unit, and the
 * others return a new adapter, an iterator or a Paint.
 */
package app.ads2

import android.content.Context
import android.graphics.Paint
import androidx.core.content.ContextCompat
import app.adapter.ConditionsAdapter
import app.home2.HomeActivity2
import app.map.MapController
import app.ui.adapters.CityListAdapter
import com.seldetix.noaa.ui.main.HourlyWeatherActivity
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import com.seldetix.noaa.ui.widget.RiseSetProgressView
import homecard.NoticeListView
import homecard.PagerCardView
import app.prefs.LocalStore
import app.concurrent.StringDecoder

class SwitchSupplier(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as ActionHost).perform()
            Unit
        }
        // cut: the Meta Audience Network ad adapter's refresh (the mediation SDK's network adapter); MetaAdapter exists
        // nowhere and no app code makes this kind
        1 -> throw UnsupportedOperationException()
        2 -> {
            val activity = target as SevenDayWeatherActivity
            // The day index is -1 when there is no intent or the extra is missing.
            val index = activity.intent?.getIntExtra(SevenDayWeatherActivity.EXTRA_DAY_INDEX, -1) ?: -1
            ConditionsAdapter(index, activity.adapterItems())
        }
        3 -> {
            val s = StringDecoder.decode("", "")
            // The flag is written before the card is hidden; 8 is View.GONE.
            LocalStore.store.putBoolean(s, true)
            (target as PagerCardView).setVisibility(8)
            Unit
        }
        4 -> {
            // The activity is opened with the id taken from the view's callbacks.
            HourlyWeatherActivity.open((target as NoticeListView).callbacks.id)
            Unit
        }
        5 -> {
            (target as MapController).callback.invoke()
            Unit
        }
        6 -> CityListAdapter(HomeActivity2.OwnerRef(target as HomeActivity2))
        // The target must be an array; the iterator walks its elements.
        7 -> (target as Array<*>).iterator()
        else -> {
            val i = RiseSetProgressView.ITEM_SIZE
            Paint().apply {
                // The target must be a Context so the colour resource can be resolved, and a new
                // Paint is made on each call.
                color = ContextCompat.getColor(target as Context, 2131100560)
                style = Paint.Style.FILL
            }
        }
    }
}
