package model

// The goods the pay screen sells (built from app.data.dto.ProductListDto); PayRepository caches them
class CurrentConditions {
    var products: List<ProductModel>? = null

    val data: List<ProductModel>?
        get() = products
}
