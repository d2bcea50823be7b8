/*
 * Holds one cached bid as a Gson-serializable record with single-letter JSON keys, and decides
 * from its status, priority, ids, price and age whether the bid can still be used. A usable entry
 * is turned into an AdSourceBean by toCacheData. Equality and hashing cover all nine fields, so
 * two records match only when every field, timestamp and status included, is the same.
 */
package app.ads2

import com.google.gson.annotations.SerializedName

class BidCacheInfo(
    @SerializedName("a")
    var bidId: String? = null,

    @SerializedName("b")
    var price: Double = 0.0,

    @SerializedName("c")
    var sessionId: String? = null,

    @SerializedName("d")
    var adm: String? = null,

    @SerializedName("e")
    var currency: String? = null,

    @SerializedName("f")
    var token: String? = null,

    @SerializedName("g")
    var timestamp: Long = 0L,

    @SerializedName("h")
    var status: Int = 0,

    @SerializedName("i")
    var priority: Int = 0
) {
    /**
     * True only when status equals 22, the value markDone writes.
     */
    val isMarkedDone: Boolean
        get() = this.status == 22

    fun markDone() {
        this.status = 22
    }

    /**
     * Replaces the id and ranking but leaves price, tokens and timestamp unchanged, so the
     * record's age still counts from its original timestamp.
     */
    fun update(bidId: String, status: Int, priority: Int) {
        this.bidId = bidId
        this.status = status
        this.priority = priority
    }

    /**
     * Age is measured from timestamp in epoch milliseconds; a timestamp left at 0 makes the
     * difference far above TIMEOUT_MS, so the record counts as expired.
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() - this.timestamp > TIMEOUT_MS

    val isFailedStatus: Boolean
        get() = this.status == 11 || this.status == 6 || this.status == 14

    /**
     * Every check must pass. For example, status 1, priority 1, non-empty bidId and sessionId,
     * price 0.01 and a timestamp one hour old gives true; a price of 0.0 or a null sessionId gives
     * false.
     */
    val isValid: Boolean
        get() = this.status > 0 &&
                this.priority > 0 &&
                !this.bidId.isNullOrEmpty() &&
                !this.sessionId.isNullOrEmpty() &&
                !(this.price <= 0.0) &&
                !this.isExpired

    /**
     * Fields land in differently named slots: sessionId becomes adUnitId, adm becomes sourceName
     * and currency becomes adSourceId. bidId, timestamp, status and priority are not carried over.
     */
    fun toCacheData(): AdSourceBean {
        val bean = AdSourceBean()
        bean.price = this.price
        bean.adUnitId = this.sessionId
        bean.sourceName = this.adm
        bean.adSourceId = this.currency
        bean.token = this.token
        return bean
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BidCacheInfo
        if (bidId != other.bidId) return false
        if (price != other.price) return false
        if (sessionId != other.sessionId) return false
        if (adm != other.adm) return false
        if (currency != other.currency) return false
        if (token != other.token) return false
        if (timestamp != other.timestamp) return false
        if (status != other.status) return false
        return priority == other.priority
    }

    /**
     * Combines the same fields as equals, in the same order, with factor 31, so equal records
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = bidId?.hashCode() ?: 0
        result = 31 * result + price.hashCode()
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (adm?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + status
        result = 31 * result + priority
        return result
    }

    override fun toString(): String = ""

    companion object {
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        const val TIMEOUT_MS: Long = 24L * 60L * 60L * 1000L
    }
}
