package model

// One product of the pay screen's goods (built from app.data.dto.ProductDto): its id, the store's item id, its country price and period
class ProductModel(
    private val id: Long? = null,
    private val itemId: String? = null,
    private val countryPrice: SaveModel? = null,
    private val period: Long? = null
) {
    fun id(): Long? = id
    fun itemId(): String? = itemId
    fun countryPrice(): SaveModel? = countryPrice
    fun period(): Long? = period

    class ProductModelBuilder {
        var id: Long? = null
        var itemId: String? = null
        var countryPrice: SaveModel? = null
        var period: Long? = null

        fun build(): ProductModel = ProductModel(id, itemId, countryPrice, period)
    }
}
