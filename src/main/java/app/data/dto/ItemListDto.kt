/*
 * Wraps the parsed list in a LiveForecasts, converting each entry in order; a missing list gives
 * null forecasts, not an empty list.
 */
package app.data.dto

import app.model.LiveForecasts

import com.google.gson.annotations.SerializedName

class ItemListDto {
    @SerializedName("list")
    private var items: List<ItemDto>? = null
    fun toModel(): LiveForecasts {
        val model = LiveForecasts()
        val list = items?.map { it.toModel() }
        model.forecasts = list
        return model
    }
}
