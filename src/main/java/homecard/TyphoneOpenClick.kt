package homecard

import android.view.View
import app.map.station.StationMapActivity
import g.d_2

class TyphoneOpenClick(private val owner: ProductCardView, private val activityId: Long) : (View) -> Unit {
    override fun invoke(it: View) {
        val activity = owner.context as d_2
        StationMapActivity.open(activity, activityId, null)
    }
}
