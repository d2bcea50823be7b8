/*
 * One-shot signals for the city list: idle, done, loading, or a message to show.
 */
package app.citylist

import app.mvi.UiEffect

sealed interface CityListEffect : UiEffect {
    object Idle : CityListEffect
    object Done : CityListEffect
    object Loading : CityListEffect
    class ShowMessage(val message: String) : CityListEffect
}
