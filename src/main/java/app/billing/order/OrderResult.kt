package app.billing.order

/** The server's answer on a purchase check; 0 means the purchase is valid. */
class OrderResult {
    @JvmField var responseCode: Int = -1
}
