package metrics

import inform.Analytics

/**
 * The second event tracker that a few screens report to beside [Analytics] (the full-screen
 * permission prompt). Its own sink is not in the tree, so an event goes on to [Analytics].
 */
object Telemetry {

    @JvmStatic
    fun logEvent(name: String) {
        Analytics.log(name, null)
    }
}
