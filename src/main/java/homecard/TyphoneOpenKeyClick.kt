/*
 * Click handler that opens `StationMapActivity` for an activity id and a given record key, using
 * the owner card's context as the activity.
 */
package homecard

import android.view.View
import app.map.station.StationMapActivity
import androidx.appcompat.app.AppCompatActivity

class TyphoneOpenKeyClick(
    private val owner: ProductCardView,
    private val activityId: Long,
    private val key: String
) : (View) -> Unit {
    override fun invoke(it: View) {
        val activity = owner.context as AppCompatActivity
        StationMapActivity.open(activity, activityId, key)
    }
}
