/*
 * Snapshot of the city rows shown on screen; equality, hashing and text output depend only on the
 * cities list, so two states holding equal lists compare equal.
 */
package app.citylist

import app.mvi.UiState
import app.weather.PlaceItem

class CityListState(
    val cities: List<PlaceItem>
) : UiState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CityListState) return false
        if (cities != other.cities) return false
        return true
    }

    override fun hashCode(): Int {
        return cities.hashCode()
    }

    override fun toString(): String {
        return "{" + "${cities}" + "}"
    }
}
