/*
 * Click handler that opens the station map for the stored id, using the card view's context.
 */
package homecard

import android.view.View
import app.map.station.StationMapActivity

class TyphoneOpenClickListener(
    private val view: ProductCardView,
    private val typhoonId: Long
) : (View) -> Unit {

    override fun invoke(clickedView: View) {
        StationMapActivity.start(view.context, this.typhoonId, null)
    }
}
