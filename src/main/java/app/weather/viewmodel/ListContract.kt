package app.weather.viewmodel

import app.mvi.UiEffect
import app.mvi.UiEvent

/** What the bad-weather list screen asks of BadWeatherListViewModel. */
sealed class ListEvent : UiEvent {
    /** Load the alerts of [cityName] / [stateName] for the screen's location. */
    class SubmitLocation(val cityName: String, val stateName: String?) : ListEvent()

    /** Load the location and its alerts again. */
    object Reload : ListEvent()

    /** Add the screen's location to the city list. */
    object Dismiss : ListEvent()
}

/** One-time effects of BadWeatherListViewModel on its screen. */
sealed class ListAction : UiEffect {
    /** A load has started. */
    object Retry : ListAction()

    /** A load has ended. */
    object Refresh : ListAction()

    /** A load found nothing: [message] tells so. */
    class Search(val message: String) : ListAction()
}
