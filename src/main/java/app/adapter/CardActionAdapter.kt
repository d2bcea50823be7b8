/*
 * Supplies a card row for a sectioned list, and its bind step hides the card container so only the
 * root frame remains visible. createViewHolder passes the container to the holder, which inflates
 * card_row itself and builds CardRowBinding by hand. If either child view is missing, the holder
 * throws right away.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseSectionAdapter
import app.concurrent.StringDecoder
import app.databinding.CardRowBinding
import com.seldetix.noaa.R

/**
 * 卡片组件：渲染卡片行，绑定时隐藏卡片区域
 */
class CardActionAdapter(
    sectionId: Int,
    val onRetry: () -> Unit
) : BaseSectionAdapter<RecyclerView.ViewHolder>(0) {

    /**
     * The parent Context is ignored; inflation uses the container's own context inside the holder
     * constructor.
     */
    override fun createViewHolder(parent: Context, container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CardActionViewHolder(container)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast holds only for holders made by createViewHolder above; any other holder type
        // throws ClassCastException.
        val h = holder as CardActionViewHolder
        h.binding.cardContainer.visibility = View.GONE

    }

    /** 卡片行的 ViewHolder，创建时加载布局并绑定子视图 */
    class CardActionViewHolder private constructor(val binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The binding is built and checked inside run, before the private constructor hands
         * binding.root to the superclass.
         */
        constructor(group: ViewGroup) : this(kotlin.run {
            val view = LayoutInflater.from(group.context).inflate(R.layout.card_row, group, false)
            // 记录当前查找的子视图，缺失时报告其资源名
            var missingId = R.id.card_container
            // missingId is reassigned before each lookup, so the exception names whichever view
            // was not found first, card_container or tv_action.
            val cardView = ViewBindings.findChildViewById<CardView>(view, missingId)
            if (cardView != null) {
                missingId = R.id.tv_action
                val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
                if (textView != null) {
                    // The root is cast to FrameLayout, so card_row must have a FrameLayout root or
                    // a ClassCastException is thrown.
                    return@run CardRowBinding(view as FrameLayout, cardView, textView)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        })
    }

}
