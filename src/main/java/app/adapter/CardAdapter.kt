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
import base.BaseAdapter2
import databinding.CardBinding

class CardAdapter : BaseAdapter2<WeatherDetail?, CardBinding, CardAdapter.CardViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): CardViewHolder {
        val rootView = LayoutInflater.from(context).inflate(
            2131559137, parent, false
        )
        // Resolve each child view; the first one missing is reported by its resource name.
        var missingId = 2131362950
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362950)
        if (icon != null) {
            missingId = 2131363019
            val container = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363019)
            if (container != null) {
                missingId = 2131363449
                val items = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131363449)
                if (items != null) {
                    missingId = 2131363715
                    val dateTime = ViewBindings.findChildViewById<TextView>(rootView, 2131363715)
                    if (dateTime != null) {
                        missingId = 2131363716
                        val date = ViewBindings.findChildViewById<TextView>(rootView, 2131363716)
                        if (date != null) {
                            missingId = 2131363751
                            val humidity = ViewBindings.findChildViewById<TextView>(rootView, 2131363751)
                            if (humidity != null) {
                                missingId = 2131363818
                                val wind = ViewBindings.findChildViewById<TextView>(rootView, 2131363818)
                                if (wind != null) {
                                    missingId = 2131363842
                                    val divider = ViewBindings.findChildViewById<View>(rootView, 2131363842)
                                    if (divider != null) {
                                        val binding = CardBinding(
                                            rootView as LinearLayout, icon, container, items, dateTime,
                                            date, humidity, wind, divider
                                        )
                                        return CardViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun onBindViewHolder(holder: CardViewHolder, pos: Int, r: WeatherDetail?) {
        if (r != null) {
            val binding = holder.binding

            binding.date.text = r.dateText
            binding.humidity.text = r.humidityText
            binding.wind.text = r.windText
            binding.icon.setImageResource(r.iconRes)
            val matchesFirstTitle = r.title == StringDecoder.decode("", "")
            val divider = binding.divider
            val container = binding.container

            if (matchesFirstTitle) {
                container.setBackgroundResource(2131232002)
                divider.visibility = View.GONE
            } else if (r.title == StringDecoder.decode("", "")) {
                container.setBackgroundResource(2131232001)
                divider.visibility = View.VISIBLE
            } else if (r.title == StringDecoder.decode("", "")) {
                container.setBackgroundResource(2131232000)
                divider.visibility = View.GONE
            } else {
                container.setBackgroundResource(2131232003)
                divider.visibility = View.VISIBLE
            }

            val timeLabel = binding.dateTime
            if (pos == 0 || r.primary) {
                timeLabel.visibility = View.VISIBLE
                timeLabel.text = r.dateTime
            } else {
                timeLabel.visibility = View.GONE
            }

            val rows = binding.items
            var adapter = rows.adapter
            if (adapter == null) {
                adapter = DetailRowAdapter()
                rows.adapter = adapter
            }
            (adapter as DetailRowAdapter).submitItems(r.items)
        }
    }

    class CardViewHolder(holder: CardBinding) : RecyclerView.ViewHolder(holder.root) {
        val binding: CardBinding = holder
    }
}
