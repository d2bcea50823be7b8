/*
 * Turns one parsed product entry into a ProductModel through its builder, copying id, item id and
 * period and converting the nested price.
 */
package app.data.dto

import model.ProductModel

import com.google.gson.annotations.SerializedName

class ProductDto {
    @SerializedName("id")
    private var id: Long? = null
    @SerializedName("item_id")
    private var itemId: String? = null
    @SerializedName("country_price")
    private var countryPrice: SaveDto? = null
    @SerializedName("period")
    private var period: Long? = null
    fun toModel(): ProductModel {
        return ProductModel.ProductModelBuilder().apply {
            id = this@ProductDto.id
            itemId = this@ProductDto.itemId
            // The safe call keeps countryPrice null when the JSON lacks it, rather than building
            // an empty SaveModel.
            countryPrice = this@ProductDto.countryPrice?.toModel()
            period = this@ProductDto.period
        }.build()
    }
}
