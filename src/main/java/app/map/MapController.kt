package app.map

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter.ToggleCardAdapter
import app.ads2.SwitchSupplier
import app.weather.Place

/**
 * The daily list of a card or screen: up to [days] days of [place] (7, or more for premium), with the footer
 * that runs [callback] (SwitchSupplier kind 5) when [showAction] is set.
 */
class MapController(
    val context: Context,
    val place: Place,
    val days: Int,
    val showAction: Boolean,
    val binding: ViewBinding,
    val callback: () -> Any?,
) {
    @Suppress("UNCHECKED_CAST")
    val footer: ToggleCardAdapter by lazy { ToggleCardAdapter(1, showAction, SwitchSupplier(this, 5) as () -> Unit) }

    var started = false

    /** Puts the footer under the list in the binding's container. */
    fun start() {
        if (started) return
        started = true
        val container = binding.root as? ViewGroup ?: return
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = footer
        container.addView(list)
    }
}
