/*
 * Builds highlighted rows for city search results off the main thread and submits them to the
 * activity's search adapter. Each row's title is the city name, falling back to the city field,
 * with the province appended. Its second line joins the formatted distance, region and country
 * with decoded strings. Both texts go through the adapter's highlightMatches with the query.
 */
package app.findcity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.concurrent.StringDecoder
import app.list.HighlightAdapter
import app.model.City
import app.util3.WeatherUnits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CityListLoader(
    private val activity: FindCityActivity2,
    private val query: String,
    private val cities: List<City>
) {
    suspend fun load() {
        // The mapping runs on IO, then the submit waits until the activity is at least STARTED, so
        // a stopped activity's adapter is not updated.
        val items = withContext(Dispatchers.IO) { mapItems() }

        activity.lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
            activity.searchResultAdapter?.submitList(items)
        }
    }

    private fun mapItems(): MutableList<HighlightAdapter.HighlightItem> {
        // When the adapter is null, every city maps to null and the submitted list is empty.
        return cities.mapNotNull { city ->

            activity.searchResultAdapter?.let { adapter ->

                val cityDistance = city.distance
                var cityName: String = city.name.orEmpty()
                if (cityName.isEmpty()) {
                    cityName = city.city.orEmpty()
                }
                val subtitle = city.province

                if (subtitle != null) {
                    if (subtitle.isNotEmpty()) {
                        // The province is appended only when it is non-null and non-empty, after a
                        // decoded string.
                        cityName = cityName + StringDecoder.decode("", "") + city.province
                    }
                }

                var provinceSpan = ""
                if (cityDistance != null) {
                    // A zero distance is treated like a missing one and leaves the prefix empty.
                    if (cityDistance != 0.0) {
                        provinceSpan = WeatherUnits.formatDistance(cityDistance) + StringDecoder.decode("", "")
                    }
                }

                var districtSpan = provinceSpan
                if (city.region != null) {
                    if (city.region!!.isNotEmpty()) {
                        districtSpan = provinceSpan + city.region
                    }
                }

                if (city.country != null) {
                    if (city.country!!.isNotEmpty()) {
                        // The decoded string is inserted only when both region and country are
                        // non-empty. For example, with no distance, region "R" and country "C"
                        // give "R", the decoded string, then "C".
                        if (city.region != null) {
                            if (city.region!!.isNotEmpty()) {
                                districtSpan = districtSpan + StringDecoder.decode("", "")
                            }
                        }

                        districtSpan = districtSpan + city.country
                    }
                }

                HighlightAdapter.HighlightItem(
                    city,
                    adapter.highlightMatches(cityName, query),
                    adapter.highlightMatches(districtSpan, query)
                )
            }
        }.toMutableList()
    }
}
