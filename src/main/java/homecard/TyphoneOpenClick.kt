/*
 * Click handler that opens `StationMapActivity` for the activity id without a record key, using
 * the owner card's context.
 */
package homecard

import android.view.View
import app.map.station.StationMapActivity
import androidx.appcompat.app.AppCompatActivity

class TyphoneOpenClick(private val owner: ProductCardView, private val activityId: Long) : (View) -> Unit {
    override fun invoke(it: View) {
        // The cast throws if the card's context is not an `AppCompatActivity`.
        val activity = owner.context as AppCompatActivity
        StationMapActivity.open(activity, activityId, null)
    }
}
