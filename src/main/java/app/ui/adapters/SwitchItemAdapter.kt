/*
 * Renders settings rows with a title, a subtitle and a toggle switch on top of BaseAdapter2, which
 * hands each position's item to bindViewHolder. Each holder inflates switch_item through
 * OptionHandler.inflate and checks its three child views once, when it is created. Binding copies
 * a SwitchItem's text and checked state into the row. It then attaches a SwitchListener built from
 * this adapter and that item, so toggle changes reach the listener together with the bound item.
 */
package app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.R
import app.ads.OptionHandler
import app.alert.SettingValue
import app.base.BaseAdapter2
import app.concurrent.StringDecoder
import app.databinding.SwitchItemBinding

class SwitchItemAdapter(val callback: (SwitchItemAdapter.SwitchItem, Boolean) -> Unit) : BaseAdapter2<Any?, RecyclerView.ViewHolder>(0) {

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SwitchViewHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val switchViewHolder = holder as SwitchViewHolder
        // A null item returns early and leaves the row's previous content in place, while a
        // non-null item of another type fails the cast.
        val switchItem = item as SwitchItem? ?: return
        with(switchViewHolder.binding) {
            title.text = switchItem.title ?: ""
            subtitle.text = switchItem.subtitle ?: ""
            toggle.isChecked = switchItem.checked
            toggle.setOnCheckedChangeListener(SwitchListener(this@SwitchItemAdapter, switchItem))
        }
    }

    class SwitchViewHolder private constructor(val binding: SwitchItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        constructor(parent: ViewGroup) : this(
            bind(
                OptionHandler.inflate(
                    parent, R.layout.switch_item, parent, false
                )
            )
        )

        companion object {
            // Looks up the row's child views; a missing one fails with its resource name.
            private fun bind(view: View): SwitchItemBinding {
                // The id always names the view currently being looked up, in the order toggle,
                // subtitle, title. For example, if the toggle exists but the subtitle does not,
                // the id is switch_subtitle when control reaches the throw.
                var id = R.id.switch_toggle
                val toggle = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_toggle)
                if (toggle != null) {
                    id = R.id.switch_subtitle
                    val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.switch_subtitle)
                    if (subtitle != null) {
                        id = R.id.switch_title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.switch_title)
                        if (title != null) {
                            // The root view must be a LinearLayout, otherwise this cast throws.
                            return SwitchItemBinding(view as LinearLayout, toggle, subtitle, title)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException(StringDecoder.decode("", "") + resourceName)
            }
        }
    }

    class SwitchItem(val title: String, val subtitle: String, val value: SettingValue, val checked: Boolean)
}
