/*
 * Binds each weather detail card in a recycler list. Date, humidity, wind text and the icon come
 * straight from the item. The card background and divider visibility are picked by comparing the
 * item's title against decoded strings. Each card's rows go to a child DetailRowAdapter, which is
 * attached to the card's inner list once and then only given a new list on each later bind.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.weather.WeatherDetail
import app.base.BaseAdapter2
import databinding.CardBinding

class CardAdapter : BaseAdapter2<WeatherDetail, CardAdapter.CardViewHolder>() {
    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(CardBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    /**
     * A null item leaves the holder untouched, so a recycled view keeps whatever its previous bind
     * wrote.
     */
    override fun bindViewHolder(holder: CardViewHolder, pos: Int, item: WeatherDetail?) {
        if (item != null) {
            val binding = holder.binding

            binding.date.text = item.dateText
            binding.humidity.text = item.humidityText
            binding.wind.text = item.windText
            binding.icon.setImageResource(item.iconRes)
            val matchesFirstTitle = item.title == StringDecoder.decode("", "")
            val divider = binding.divider
            val container = binding.container

            // The checks run in order and the first matching title wins. A title that matches none
            // of them falls to the last branch, which shows the divider.
            if (matchesFirstTitle) {
                container.setBackgroundResource(2131232002)
                divider.visibility = View.GONE
            } else if (item.title == StringDecoder.decode("", "")) {
                container.setBackgroundResource(2131232001)
                divider.visibility = View.VISIBLE
            } else if (item.title == StringDecoder.decode("", "")) {
                container.setBackgroundResource(2131232000)
                divider.visibility = View.GONE
            } else {
                container.setBackgroundResource(2131232003)
                divider.visibility = View.VISIBLE
            }

            val timeLabel = binding.dateTime
            // The time label shows on the first card and on any card flagged primary. For example,
            // position 3 with primary false hides it, and position 0 shows it whatever the flag.
            if (pos == 0 || item.primary) {
                timeLabel.visibility = View.VISIBLE
                timeLabel.text = item.dateTime
            } else {
                timeLabel.visibility = View.GONE
            }

            val rows = binding.items
            var adapter = rows.adapter
            // The row adapter is created only when none is attached, so a recycled card view keeps
            // one DetailRowAdapter across rebinds and only its list is replaced.
            if (adapter == null) {
                adapter = DetailRowAdapter()
                rows.adapter = adapter
            }
            (adapter as DetailRowAdapter).submitList(item.items)
        }
    }

    class CardViewHolder(holder: CardBinding) : RecyclerView.ViewHolder(holder.root) {
        val binding: CardBinding = holder
    }
}
