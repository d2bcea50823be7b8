package app.ui.list

import com.seldetix.noaa.ui.widget.WeatherTitleBarView

/** Back arrow of a [BaseListActivity]'s title bar: closes the screen, reporting a changed choice. */
class FinishCallback(val activity: BaseListActivity) : WeatherTitleBarView.FinishCallback {
    override fun onFinish() {
        activity.finishAndNotifyIfChanged()
    }
}
