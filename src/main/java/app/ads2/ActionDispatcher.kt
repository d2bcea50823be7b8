package app.ads2

import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import app.findcity.FindCityActivity2

/** Shared click callback whose behaviour is selected by [kind]; [target] is the screen it acts on. */
class ActionDispatcher(val target: Any?, val kind: Int) : (Any?) -> Unit {

    /** The cancel text of a screen that handles back itself (PayActivity2). */
    constructor(target: Any?) : this(target, 0)

    override fun invoke(p1: Any?) {
        when (kind) {
            // Cancel: goes the screen's own back path
            0 -> (target as ComponentActivity).onBackPressed()

            // Close text of WeatherInfoDialog
            2 -> (target as DialogFragment).dismissAllowingStateLoss()

            // Search text of FindCityActivity2: searches the typed text now, without the input delay
            6 -> {
                val activity = target as FindCityActivity2
                val query = activity.binding.searchEdit.text.toString()
                if (query.isNotEmpty()) {
                    val handler = activity.searchHandler
                    handler.removeMessages(1)
                    handler.sendMessage(handler.obtainMessage(1, query))
                }
            }
        }
    }
}
