package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alert.ActionDispatcher
import app.holder.NonMovableViewHolder
import app.home2.HomeActivity2
import app.push.ViewActionHandler
import app.weather.PlaceItem
import app.window.ViewUtils
import com.seldetix.noaa.R

/**
 * The manage-cities list (HomeActivity2): a row a city with its name, condition, icon, temperature and
 * high/low; tapping the row's follow mark toggles the city's follow flag (ViewActionHandler), its remove mark
 * removes the city (app.alert.ActionDispatcher kind 6). The located
 * city's row is a [NonMovableViewHolder], so the reorder gesture leaves it at the top.
 */
class CityListAdapter(val owner: HomeActivity2.OwnerRef) : ListAdapter<PlaceItem, RecyclerView.ViewHolder>(Diff) {

    object Diff : DiffUtil.ItemCallback<PlaceItem>() {
        override fun areItemsTheSame(oldItem: PlaceItem, newItem: PlaceItem): Boolean = oldItem.place == newItem.place

        override fun areContentsTheSame(oldItem: PlaceItem, newItem: PlaceItem): Boolean =
            oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle && oldItem.iconRes == newItem.iconRes &&
                oldItem.backgroundRes == newItem.backgroundRes && oldItem.label == newItem.label &&
                oldItem.selected == newItem.selected && oldItem.following == newItem.following
    }

    class Row(val root: LinearLayout) {
        val icon = ImageView(root.context)
        val name = TextView(root.context)
        val desc = TextView(root.context)
        val temp = TextView(root.context)
        val range = TextView(root.context)
        // plain placeholder buttons: a solid shape with a word each
        val follow = TextView(root.context, null, 0, R.style.PlaceholderButton).apply { setText(R.string.follow) }
        val remove = TextView(root.context, null, 0, R.style.PlaceholderButton).apply { setText(R.string.remove) }

        init {
            root.orientation = LinearLayout.HORIZONTAL
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val texts = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(name)
            texts.addView(desc)
            val temps = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
            temps.addView(temp)
            temps.addView(range)
            root.addView(icon)
            root.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(temps)
            root.addView(follow)
            root.addView(remove)
        }
    }

    class CityHolder(val row: Row) : RecyclerView.ViewHolder(row.root)

    class LocatedHolder(val row: Row) : NonMovableViewHolder(row.root)

    override fun getItemViewType(position: Int): Int = if (getItem(position).place.isLocSelect) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = Row(LinearLayout(parent.context))
        return if (viewType == 1) LocatedHolder(row) else CityHolder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val row = if (holder is LocatedHolder) holder.row else (holder as CityHolder).row
        row.name.text = item.place.nickname
        row.desc.text = item.subtitle
        row.temp.text = item.title
        row.range.text = item.label
        row.icon.setImageResource(item.iconRes)
        row.root.isSelected = item.selected
        row.follow.isSelected = item.following
        ViewUtils.setOnClick(row.follow, ViewActionHandler(3, this, item))
        ViewUtils.setOnClick(row.remove, ActionDispatcher(6, this, item))
    }
}
