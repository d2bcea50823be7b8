package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldetix.noaa.R

/**
 * The bad-weather list's filter: one row for all alerts, then one for each kind of alert ([filters]); a tap hands
 * the kind (null for all) to [onSelected].
 */
class FilterPopupWindow(
    context: Context,
    filters: List<String>,
    val onSelected: (String?) -> Unit
) : PopupWindow(context) {

    init {
        val rows = RecyclerView(context)
        rows.layoutManager = LinearLayoutManager(context)
        this.contentView = rows
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
        isFocusable = true

        val all = context.getString(R.string.all_alerts)
        val adapter = ItemListPopup.ItemListAdapter(ArrayList(listOf(all) + filters))
        adapter.onItemClick = { item -> onSelected(if (item === all) null else item as String) }
        rows.adapter = adapter
    }
}
