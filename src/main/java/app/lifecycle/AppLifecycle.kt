package app.lifecycle

import android.content.Context
import app.concurrent.StringDecoder
import app.prefs.LocalStore

/** Home screen hooks of the app's life: which optional cards show, and what follows the first city's load. */
object AppLifecycle {

    @JvmField
    val TAG: String = AppLifecycle::class.java.simpleName

    /** Whether the home page shows its optional card pager (a stored switch, on by default). */
    fun isEnabled(context: Context): Boolean =
        LocalStore.store.readBoolean(StringDecoder.decode("", ""), true)

    /** The first city's weather is loaded: the placed widgets redraw with it. */
    fun onPrimaryCityLoaded() {
        app.widgets.AppLifecycle.markRefreshed()
    }

    /** A refresh was asked for while the app was away: the placed widgets redraw when it comes back. */
    @JvmStatic
    fun refresh() {
        app.widgets.AppLifecycle.markRefreshed()
    }
}
