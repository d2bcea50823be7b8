/*
 * Maps one parsed JSON entry onto an AlertItem through its builder.
 */
package app.data.dto

import app.model.AlertItem

import com.google.gson.annotations.SerializedName

class ItemDto {
    @SerializedName("id")
    private var id: String? = null
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("content")
    private var content: String? = null
    fun toModel(): AlertItem {
        return AlertItem.ItemModelBuilder().apply {
            // The label picks the DTO's field, because a bare id inside apply resolves to the
            // builder's own property.
            id = this@ItemDto.id
            title = this@ItemDto.title
            content = this@ItemDto.content
        }.build()
    }
}
