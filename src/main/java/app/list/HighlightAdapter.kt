package app.list

import adapter.BaseAdapter2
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
import compat.ContextColorCompat
import databinding.HighlightItemBinding
import app.model.City

class HighlightAdapter : BaseAdapter2(0) {

	val highlightColor: Int = ContextColorCompat.getColor(
			MyApplication.appContext, R.color.holo_blue)


	class HighlightViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
		OptionHandler.inflateView(
		parent, R.layout.highlight_item, parent, false)) {
		// Looks up each child view; a missing one is reported by its resource name.
		val binding: HighlightItemBinding = run {
			val view = itemView
			var id = 2131363789
			val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
			if (subtitle != null) {
				id = 2131363805
				val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
				if (title != null) {
					return@run HighlightItemBinding(view as LinearLayout, subtitle, title)
				}
			}
			throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(id))
		}
	}

	fun highlightMatches(source: String, search: String): SpannableStringBuilder {
		val spannableString = SpannableStringBuilder(source)
		var startIndex = 0
		var matchIndex = source.indexOf(search, startIndex, true)
		while (matchIndex != -1) {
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
		val highlightItem = item as HighlightItem? ?: return
		highlightHolder.binding.title.text = highlightItem.title
		highlightHolder.binding.subtitle.text = highlightItem.subtitle
	}

	class HighlightItem(
		val item: City,
		val title: SpannableStringBuilder,
		val subtitle: SpannableStringBuilder)
}
