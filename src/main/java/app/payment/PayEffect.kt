/*
 * Effects for PayActivity2: toast a message, show or dismiss the loading dialog.
 */
package app.payment

import app.mvi.UiEffect

sealed interface PayEffect : UiEffect {
    data object Close : PayEffect
    data object Dismiss : PayEffect
    data class ShowMessage(val message: String) : PayEffect
}
