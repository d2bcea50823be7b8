/*
 * Keeps a list of AdSourceKey entries under the instance lock and answers highest-weight queries
 * over it: across all entries, for one priority, or for all but one name/type/network combination.
 * addOrUpdate inserts new keys or changes the weight of an existing one, found through AdSourceKey
 * equality. Each query returns the winning weight as the price, or 0.0 when nothing is left after
 * filtering.
 */
package app.ads2

abstract class BidPool {
    @JvmField
    val align: ArrayList<AdSourceKey> = ArrayList()

    @Synchronized
    fun getMaxPrice(): Double {
        // Entries with priority 5 are left out of this maximum.
        val intProgression = this.align.filter {
            it.priority != 5
        }
        val adSourceKey = intProgression.maxByOrNull {
            it.weight
        }
        if (adSourceKey == null) {
            return 0.0
        }
        return adSourceKey.weight
    }

    @Synchronized
    fun getMaxPriceFor(priority: Int?): Double {
        val intProgression = this.align.filter {
            priority == null || it.priority == priority
        }
        val adSourceKey = intProgression.maxByOrNull {
            it.weight
        }
        if (adSourceKey == null) {
            return 0.0
        }
        return adSourceKey.weight
    }

    @Synchronized
    fun getMaxPriceExcluding(name: String, type: String, network: String?): Double {
        val intProgression = this.align.filter {
            "${it.name}${it.type}${it.network}" != "${name}${type}${network}" &&
                    it.priority != 5
        }
        val adSourceKey = intProgression.maxByOrNull {
            it.weight
        }
        if (adSourceKey == null) {
            return 0.0
        }
        return adSourceKey.weight
    }

    @Synchronized
    fun addOrUpdate(weight: Double, priority: Int, name: String, type: String, network: String, removeFirst: Boolean) {
        val adSourceKey = AdSourceKey(priority, name, type, weight, network)
        val indexOf = this.align.indexOf(adSourceKey)
        // An existing weight only rises unless removeFirst is set, which forces the new weight.
        // Stored 2.0 with new 1.5 stays 2.0 without removeFirst and becomes 1.5 with it.
        if (indexOf >= 0) {
            val retrieved = this.align.get(indexOf)
            if (weight > retrieved.weight || removeFirst) {
                retrieved.weight = weight
                return
            }
            return
        }
        this.align.add(adSourceKey)
    }

    @Synchronized
    fun remove(priority: Int, name: String, type: String, network: String) {
        // Weight 0.0 only builds the lookup key; the first entry equal to it under AdSourceKey's
        // equals is removed.
        this.align.remove(AdSourceKey(priority, name, type, 0.0, network))
    }

    companion object {

        fun getMaxPriceExcludingKey(pool: BidPool, name: String?, type: String?, network: String?): Double {
            synchronized(pool) {
                val intProgression = pool.align.filter {
                    "${it.name}${it.type}${it.network}" != "${name}${type}${network}"
                }
                val adSourceKey = intProgression.maxByOrNull {
                    it.weight
                }
                if (adSourceKey == null) {
                    return 0.0
                }
                return adSourceKey.weight
            }
        }
    }

    override fun toString() = ""
}
