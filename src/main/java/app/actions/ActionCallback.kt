package app.actions

import app.dialog.PromptDialogFragment

/**
 * A callback of the home screen's start dialogs, chosen by [kind]. Kind 2, the notifications prompt's
 * first callback (StartupObserver): closes the prompt.
 */
class ActionCallback(val kind: Int) : (PromptDialogFragment) -> Unit {
    override fun invoke(dialog: PromptDialogFragment) {
        dialog.dismissAllowingStateLoss()
    }
}
