/*
 * Reacts to values in one of two modes. In mode 0 the value is a Boolean that logs an event either
 * way, and true also passes historyHandler an AddressListObserver in mode 0. In any other mode a
 * nullable ListingModel fills the top and recent city sections, each shown and updated only when
 * its list is non-empty, so a null result or empty lists leave the sections as they were.
 */
package app.findcity

import app.model.ListingModel
import app.concurrent.StringDecoder
import android.view.View
import inform.Analytics

class SearchResultObserver(
    val fragment: FindCityActivity2,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (mode) {
            0 -> {
                val isOn = t as Boolean
                if (isOn) {
                    Analytics.logEvent(StringDecoder.decode("", ""), null)
                    fragment.historyHandler.launch(AddressListObserver(fragment, 0))
                } else {
                    Analytics.logEvent(StringDecoder.decode("", ""), null)
                }
            }
            else -> {
                val result = t as ListingModel?
                val top = result?.topCities
                if (!top.isNullOrEmpty()) {
                    Analytics.logEvent(StringDecoder.decode("", ""), null)
                    fragment.binding.topCitiesLayout.root.visibility = View.VISIBLE
                    fragment.topCitiesAdapter.submitList(top)
                }
                val recent = result?.recentCities
                if (!recent.isNullOrEmpty()) {
                    Analytics.logEvent(StringDecoder.decode("", ""), null)
                    fragment.binding.recentCitiesLayout.root.visibility = View.VISIBLE
                    fragment.recentCitiesAdapter.submitList(recent)
                }
            }
        }
    }
}
