package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that the reorder gesture leaves in place (ReorderSwipeCallback gives it no movement flags). */
open class NonMovableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
