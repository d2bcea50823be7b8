package app.prompt

import app.intent.route.AdConfigReader
import dialog.Dismissible

/** The start chain's notifications prompt was closed: go on with the next start dialog. */
class PromptDismissHandler : Dismissible {
    override fun dismiss() {
        AdConfigReader.show()
    }
}
