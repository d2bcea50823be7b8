/*
 * Holds one bid's priority, name, type, network and changeable weight. Equality and hashing use
 * only the four fixed fields, so an entry stays findable as a set member or map key while its
 * weight changes.
 */
package app.ads2

class BidEntry(
    val priority: Int,
    val name: String,
    val type: String,
    var weight: Double,
    val network: String,
) {
    // weight is not part of equality
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is BidEntry) return false

        if (name != other.name) return false
        if (type != other.type) return false
        if (priority != other.priority) return false
        if (network != other.network) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal entries always share a hash
        // code.
        var result = name.hashCode()
        
        result = 31 * result + type.hashCode()
        result = 31 * result + network.hashCode()
        result = 31 * result + priority
        return result
    }
}
