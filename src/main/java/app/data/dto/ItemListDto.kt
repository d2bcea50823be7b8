package app.data.dto

import model.AlertCollection

import com.google.gson.annotations.SerializedName

class ItemListDto {
    @SerializedName("list")
    private var items: List<ItemDto>? = null
    fun toModel(): AlertCollection {
        val model = AlertCollection()
        val list = items?.map { it.toModel() }
        model.items = list
        return model
    }
}
