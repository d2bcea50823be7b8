package homecard

import app.base.BaseAdapter2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.map.station.StationMapActivity
import model.CachedPoint

class ProductItemClickListener(private val recyclerView: RecyclerView, private val activityId: Long) : BaseAdapter2.OnItemClickListener {
    override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        val point = adapter.getItemOrNull(position) as CachedPoint?
        if (point == null) return
        val key = "${point.source}_${point.name}_${point.code}"
        val activity = recyclerView.context as g.d_2
        StationMapActivity.open(activity, activityId, key)
    }
}
