/*
 * Binds City items into rows with a title and a detail line, each row inflated through
 * OptionHandler into DetailViewHolder, whose binding is made once per inflated view. The title
 * comes from the city name fields, and the detail line is built step by step from distance, region
 * and country.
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
import app.util3.WeatherUnits
import com.seldetix.noaa.R
import databinding.DetailItemBinding
import app.model.City
import util.HashUtil

class DetailAdapter(itemLimit: Int) : BaseAdapter2<Any?, RecyclerView.ViewHolder>(itemLimit) {
    override fun createViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return DetailViewHolder(parent)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val pageHolder = holder as DetailViewHolder
        // A non-City item throws ClassCastException; a null item returns before any view is set,
        // so a recycled row keeps its old text.
        val city = item as City? ?: return
        val distance = city.distance
        // Detail starts from the formatted distance, or from nothing when distance is null, and
        // passes through HashUtil.concat before region and country are appended.
        var detail = HashUtil.concat(OptionHandler.builderOf(if ((distance != null)) "" + WeatherUnits.formatDistance(distance) else ""), "", "")
        if (!city.region.isNullOrEmpty()) {
            detail = OptionHandler.builderOf(detail).append(city.region).toString()
        }
        if (!city.country.isNullOrEmpty()) {
            // The extra concat step runs only when a region is already in detail, so a
            // country-only city skips it.
            if (!city.region.isNullOrEmpty()) {
                detail = HashUtil.concat(OptionHandler.builderOf(detail), "", "")
            }
            detail = OptionHandler.builderOf(detail).append(city.country).toString()
        }
        var title = ""
        val displayName = city.city
        // city.city wins when non-empty; example: city.city is empty and name is Paris, so the
        // title is Paris; if both are missing the title stays empty.
        if (!displayName.isNullOrEmpty()) {
            title = displayName
        } else {
            val name = city.name
            if (name != null) {
                title = name
            }
        }
        pageHolder.binding.title.text = title
        pageHolder.binding.detail.text = detail
    }

    class DetailViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        OptionHandler.inflate(
        parent, R.layout.detail_item, parent, false)) {
        val binding: DetailItemBinding = DetailItemBinding.bind(itemView)
    }
}
