package ads

import app.dialog.PromptDialogFragment

/**
 * Result of the notification settings screen that the notifications prompt opens
 * (`NotificationSettingsHelper.openNotificationSettings`): once notifications are on, the prompt
 * [dialog] closes, and its dismiss listener goes on with the home screen's flow. [reason] is the
 * prompt's reason, as the caller gave it.
 */
class AdRequest(val dialog: PromptDialogFragment, val reason: String) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        if (enabled) {
            dialog.dismissLoading()
        }
    }
}
