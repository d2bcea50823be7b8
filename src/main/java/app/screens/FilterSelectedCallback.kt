package app.screens

import com.seldetix.noaa.ui.main.BadWeatherListActivity

/** The bad-weather list's filter choice: the list shows the alerts of the chosen kind (all on null), the filter closes. */
class FilterSelectedCallback(private val activity: BadWeatherListActivity) : (String?) -> Unit {
    override fun invoke(filter: String?) {
        activity.filter = filter
        activity.adapter.submitList(activity.viewModel.state.value.alertsOf(filter))
        activity.filterPopup?.dismiss()
    }
}
