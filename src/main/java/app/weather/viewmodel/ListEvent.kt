/*
 * Events the list screen sends: submitted names, a reload request, and dismissal.
 */
package app.weather.viewmodel

import app.mvi.UiEvent

sealed interface ListEvent : UiEvent {
    class SubmitLocation(val cityName: String, val stateName: String) : ListEvent
    object Reload : ListEvent
    object Dismiss : ListEvent
}
