package app.util2

import app.intent.route.AdConfigReader
import dialog.Dismissible

/** The start chain's rating dialog was closed: go on with the next start dialog. */
class DismissHandler : Dismissible {
    override fun dismiss() {
        AdConfigReader.show()
    }
}
