package app.billing.order

/** A purchase as it is sent to the server for checking: the product, its purchase token and its type (scope). */
class OrderInfo(@JvmField var state: Int) {
    @JvmField var productId: String? = null
    @JvmField var token: String? = null
    @JvmField var type: String? = null
    @JvmField var orderId: String? = null
    @JvmField var key: String? = null
}
