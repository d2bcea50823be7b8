/*
 * Shows search results with matched text coloured. Callers build HighlightItem objects whose title
 * and subtitle spans come from highlightMatches, and bindViewHolder copies those spans into the
 * row. highlightColor is read once from application resources when the adapter is built, so
 * MyApplication.appContext must already be set by then.
 */
package app.list

import app.base.BaseAdapter2
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.OptionHandler
import app.concurrent.StringDecoder
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import androidx.core.content.ContextCompat
import databinding.HighlightItemBinding
import app.model.City

class HighlightAdapter : BaseAdapter2<Any?, RecyclerView.ViewHolder>(0) {

	val highlightColor: Int = ContextCompat.getColor(
			MyApplication.appContext, R.color.holo_blue)


	class HighlightViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
		OptionHandler.inflate(
		parent, R.layout.highlight_item, parent, false)) {
		val binding: HighlightItemBinding = HighlightItemBinding.bind(itemView)
	}

	/**
	 * Scans case-insensitively and gives each non-overlapping match its own span, resuming after
	 * each match end. Example: source Banana with search an yields spans at 1..3 and 3..5, and aaa
	 * with aa yields only 0..2. An empty search adds no spans.
	 */
	fun highlightMatches(source: String, search: String): SpannableStringBuilder {
		val spannableString = SpannableStringBuilder(source)
		var startIndex = 0
		var matchIndex = source.indexOf(search, startIndex, true)
		while (matchIndex != -1 && search.isNotEmpty()) {
			val endIndex = matchIndex + search.length
			val highlightSpan = ForegroundColorSpan(highlightColor)
			spannableString.setSpan(highlightSpan, matchIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			startIndex = endIndex
			matchIndex = source.indexOf(search, startIndex, true)
		}
		return spannableString
	}

	override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return HighlightViewHolder(parent)
	}

	override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
		val highlightHolder = holder as HighlightViewHolder
		// A null item leaves the row untouched; the City held in HighlightItem is not read when
		// binding.
		val highlightItem = item as HighlightItem? ?: return
		highlightHolder.binding.title.text = highlightItem.title
		highlightHolder.binding.subtitle.text = highlightItem.subtitle
	}

	class HighlightItem(
		val item: City,
		val title: SpannableStringBuilder,
		val subtitle: SpannableStringBuilder)
}
