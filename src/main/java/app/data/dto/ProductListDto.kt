/*
 * Converts the parsed product list, in order, into a CurrentConditions; when the JSON has no list,
 * products is set to null.
 */
package app.data.dto

import model.CurrentConditions

import com.google.gson.annotations.SerializedName

class ProductListDto {
    @SerializedName("list")
    private var products: List<ProductDto>? = null
    fun toModel(): CurrentConditions {
        val model = CurrentConditions()
        val list = products?.map { it.toModel() }
        model.products = list
        return model
    }
}
