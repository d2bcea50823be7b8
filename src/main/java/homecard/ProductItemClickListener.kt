/*
 * Handles taps on list rows by reading the `CachedPoint` at the tapped position. It builds the
 * record key as year_basinId_govId and opens `StationMapActivity` with that key and the stored
 * activity id.
 */
package homecard

import app.base.BaseAdapter2
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.map.station.StationMapActivity
import app.model.CachedPoint

class ProductItemClickListener(private val recyclerView: RecyclerView, private val activityId: Long) : BaseAdapter2.OnItemClickListener {
    override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        // When no item exists at the position, the tap is ignored.
        val point = adapter.getItemOrNull(position) as CachedPoint?
        if (point == null) return
        val key = "${point.year}_${point.basinId}_${point.govId}"
        // The cast throws if the list's context is not an `AppCompatActivity`.
        val activity = recyclerView.context as AppCompatActivity
        StationMapActivity.open(activity, activityId, key)
    }
}
