package app.net

import air.activity.AirActivity

/** Retry of the air screen's no-network view: refreshes the screen again. */
class AirNoNetListener(private val activity: AirActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.refreshLayout.autoRefresh()
    }
}
