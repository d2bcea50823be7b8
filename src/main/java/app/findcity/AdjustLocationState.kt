package app.findcity

import app.mvi.UiState
import app.concurrent.StringDecoder

data class AdjustLocationState(val loading: Boolean, val items: List<MapPoint>?) : UiState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdjustLocationState) return false
        if (loading != other.loading) return false
        // Item lists only count as equal when they are the same instance
        if (items !== other.items) return false
        return items == other.items
    }

    override fun toString(): String {
        return "{" + loading + StringDecoder.decode("", "") + items + "}"
    }
}
