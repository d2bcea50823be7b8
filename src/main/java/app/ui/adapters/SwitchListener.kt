package app.ui.adapters

import android.widget.CompoundButton

/** Toggle of a [SwitchItemAdapter] row: reports the row and its new state to the adapter's callback. */
class SwitchListener(
    val adapter: SwitchItemAdapter,
    val item: SwitchItemAdapter.SwitchItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        adapter.callback.invoke(item, isChecked)
    }
}
