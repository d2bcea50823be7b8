/*
 * Shows suggested search entries from an untyped list, each with a name, icon and optional note.
 * Bind casts each element to SearchDraft and sets the title and icon. It tints the icon teal_200
 * when the item's code differs from a decoded value, and passes row clicks with the item to the
 * ClickDispatcher. items is read directly for binding and counting, so changes to it need the
 * usual RecyclerView notify calls.
 */
package app.adapter

import app.ads2.ClickDispatcher
import app.concurrent.StringDecoder
import app.weather.SearchDraft
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

/**
 * 推荐搜索词适配器
 */
class   ItemListAdapter(val items: ArrayList<*>, val callback: ClickDispatcher) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sugestion_row_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ItemViewHolder
        // items is ArrayList<*>, so this type is not checked at compile time; any element that is
        // not a SearchDraft throws ClassCastException here.
        val item: SearchDraft = items[position] as SearchDraft

        vh.title.setText(item.name)

        // item.index is used as a drawable resource id.
        vh.icon.setImageResource(item.index)
        if (item.code !=  StringDecoder.decode("","")) {
            val unwrappedDrawable = vh.icon.getDrawable()
            DrawableCompat.setTint(unwrappedDrawable, ContextCompat.getColor(MyApplication.appContext, R.color.teal_200))
        }
        // The listener is replaced on every bind, so it captures the item now shown rather than
        // the one first bound to this recycled holder.
        vh.container.setOnClickListener {
            callback.invoke(item)
        }

        // Both branches set visibility because holders are recycled; an empty note hides the
        // subtitle instead of leaving an earlier row's text showing.
        if(item.note.length>0){
            vh.subtitle.visibility=(View.VISIBLE)
            vh.subtitle.setText( item.note)
        } else {
            vh.subtitle.visibility = View.GONE
        }

    }

    /**
     * The count is read from items on each call.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * requireViewById throws IllegalArgumentException if any of these ids is missing from
     * sugestion_row_item.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView
        val icon: AppCompatImageView
        val container: LinearLayout
        val subtitle:TextView
        init {
            title = view.requireViewById<TextView>(R.id.tv_item_name)
            icon = view.requireViewById<AppCompatImageView>(R.id.iv_icon)
            subtitle = view.requireViewById<TextView>(R.id.tv_item_subtitle)

            container=view.requireViewById<LinearLayout>(R.id.item_container)

        }
    }
}
