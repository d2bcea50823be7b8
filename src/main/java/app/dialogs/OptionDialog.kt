package app.dialogs

import androidx.fragment.app.DialogFragment

/** A dialog offering a choice; cancelling clears the choice, closes it and tells [onCancel] (ClickHandler kind 4). */
class OptionDialog : DialogFragment() {
    var selected: Any? = null
    var onCancel: ((OptionDialog) -> Unit)? = null
}
