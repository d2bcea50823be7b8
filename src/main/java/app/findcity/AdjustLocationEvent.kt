package app.findcity

import app.mvi.UiEffect

/** One-time effects of [AdjustLocationViewModel]. */
sealed interface AdjustLocationEvent : UiEffect {
    /** The origin and target points are known: the map can place its markers. */
    object LoadingDone : AdjustLocationEvent

    /** The user confirmed the adjusted point: the screen closes. */
    object Confirmed : AdjustLocationEvent
}
