package homecard

import Y1.d_2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldetix.noaa.ui.typhone.TyphoneActivity
import model.CachedPoint

class ProductItemClickListener(private val recyclerView: RecyclerView, private val activityId: Long) : d_2.a_2 {
    override fun b(adapter: d_2<*, *>, view: View, position: Int) {
        val point = adapter.d(position) as CachedPoint?
        if (point == null) return
        val key = "${point.source}_${point.name}_${point.code}"
        val activity = recyclerView.context as g.d_2
        TyphoneActivity.open(activity, activityId, key)
    }
}
