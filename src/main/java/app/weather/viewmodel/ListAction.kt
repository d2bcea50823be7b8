/*
 * Effects the list screen model emits: Retry, Search with a message, Refresh.
 */
package app.weather.viewmodel

import app.mvi.UiEffect

sealed interface ListAction : UiEffect {
    object Retry : ListAction
    class Search(val query: String) : ListAction
    object Refresh : ListAction
}
