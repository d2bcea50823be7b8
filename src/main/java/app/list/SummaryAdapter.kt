/*
 * Binds City items into a title and subtitle row: the title from city.city or name, and the
 * subtitle from region and country. Unlike DetailAdapter it does not return early on a null item,
 * so a recycled row is cleared to an empty title and subtitle.
 */
package app.list

import app.base.BaseAdapter2
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.OptionHandler
import app.concurrent.StringDecoder
import com.seldetix.noaa.R
import databinding.SummaryItemBinding
import app.model.City

class SummaryAdapter(itemLimit: Int) : BaseAdapter2<Any?, RecyclerView.ViewHolder>(itemLimit) {
    override fun createViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return SummaryViewHolder(parent)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val pageHolder = holder as SummaryViewHolder
        val city = item as City?
        val titleView = pageHolder.binding.title
        var title = city?.city
        var detail = ""
        // Example: city.city is empty and name is Oslo, so the title is Oslo; a null city or null
        // name gives an empty title.
        if (title.isNullOrEmpty()) {
            title = city?.name ?: ""
        }
        titleView.text = title

        if (city != null) {
            val region = city.region
            if (!region.isNullOrEmpty()) {
                detail = "" + city.region
            }
        }

        if (city != null) {
            val country = city.country
            if (!country.isNullOrEmpty()) {
                // StringDecoder's result is inserted before the country whenever a country exists,
                // even when region is empty and detail is still blank.
                detail = OptionHandler.builderOf(detail).append(StringDecoder.decode("", "")).append(city.country).toString()
            }
        }
        pageHolder.binding.subtitle.text = detail
    }

    class SummaryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        OptionHandler.inflate(
        parent, R.layout.summary_item, parent, false)) {
        val binding: SummaryItemBinding = SummaryItemBinding.bind(itemView)
    }
}
