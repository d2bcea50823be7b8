package app.ui.adapters

import android.widget.CompoundButton

/**
 * Toggle of a [SwitchItemAdapter] row: reports the row and its new state to the adapter's callback. The bind sets a
 * reused row's switch while it still holds the listener of the item it showed before: that change is not reported.
 */
class SwitchListener(
    val adapter: SwitchItemAdapter,
    val item: SwitchItemAdapter.SwitchItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (!adapter.isBinding) adapter.callback.invoke(item, isChecked)
    }
}
