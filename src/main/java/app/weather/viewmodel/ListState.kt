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
) : UiState
