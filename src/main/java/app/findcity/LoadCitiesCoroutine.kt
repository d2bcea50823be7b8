package app.findcity

import app.weather.Place
import app.model.City
import kotlinx.coroutines.flow.collectLatest

suspend fun loadCities(
    activity: FindCityActivity2,
    cityQuery: City,
    isSelected: Boolean
) {
    val flow = activity.viewModel.createCityFlow(
        cityQuery, true, isSelected, activity.launchSource
    )

    // Finish the activity when the flow delivers a place
    flow.collectLatest({ _: Place? ->
        activity.finish()
    })
}
