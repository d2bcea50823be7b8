package app.findcity

import app.weather.Place
import kotlin.jvm.internal.F_2
import app.model.City
import kotlinx.coroutines.flow.collectLatest

suspend fun loadCities(
    activity: FindCityActivity2,
    cityQuery: City,
    searchParams: F_2
) {
    val defaultMode = FindCityActivity2.Companion.DEFAULT_MODE
    val flow = activity.viewModel.createCityFlow(
        cityQuery, true, searchParams.n, activity.launchSource
    )

    // Finish the activity when the flow delivers a place
    flow.collectLatest({ _: Place? ->
        activity.finish()
    })
}
