/*
 * Screen states: Idle shows the progress bar, Loading the loading container, Loaded the item list.
 */
package app.payment

import app.mvi.UiState
import app.weather.ProgressInfo

sealed interface PayState : UiState {
    data object Idle : PayState
    data object Loading : PayState
    data class Loaded(val items: List<ProgressInfo>) : PayState
}
