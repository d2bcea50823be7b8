package app.weather.viewmodel

import app.mvi.UiState
import app.weather.Place
import app.model.AlertItem

data class ListState(
    val visible: Boolean,
    val location: Place?,
    val cityName: String?,
    val stateName: String?,
    val days: List<AlertItem>,
    val footer: String?
) : UiState {
    /** The kinds of the alerts (their titles), each once: the list's filter. */
    val filters: List<String> get() = days.mapNotNull { it.title }.distinct()

    /** The alerts of kind [filter]; all of them for null. */
    fun alertsOf(filter: String?): List<AlertItem> = if (filter == null) days else days.filter { it.title == filter }
}
