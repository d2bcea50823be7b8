/*
 * Actions the city list accepts: add a place from a location, remove or toggle an item, or move
 * one between positions.
 */
package app.citylist

import app.location.PlaceLocation
import app.mvi.UiEvent
import app.weather.PlaceItem

sealed interface CityListIntent : UiEvent {
    class Add(val source: PlaceLocation) : CityListIntent
    class Remove(val item: PlaceItem) : CityListIntent
    class Toggle(val item: PlaceItem) : CityListIntent
    class Move(val from: Int, val to: Int) : CityListIntent
}
