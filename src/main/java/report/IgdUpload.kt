package report

import app.prefs.LocalStore
import inform.Analytics

/**
 * Reports [event] once, the first time an ad's revenue ([ecpm] / 1000) reaches [threshold];
 * [level] tells the thresholds apart.
 */
fun igdUpload(ecpm: Double, level: Int, event: String, threshold: Double) {
    if (ecpm / 1000.0 < threshold) return
    val key = "igd_reported_$level"
    if (LocalStore.store.readBoolean(key, false)) return
    LocalStore.store.putBoolean(key, true)
    Analytics.reportEvent(event, null)
}
