/*
 * Submits a bid for an item taken from `owner.items`, skipping when there is none or it is
 * disabled (null return). The bid is 1.1 times the larger of `estimatePrice` and the cached
 * revenue; with no cache entry the price floor is 0.01.
 */
package app.ads2

import app.model.AdItem

class PriceLookupCoroutine(
    private val owner: AdManager2
) {
    suspend fun run(): Unit? {
        val adItem = q5.z_2.G(owner.items) as AdItem? ?: return null
        if (adItem.enabled == false) {
            return null
        }
        
        val estimate = AdManager2.estimatePrice(
            owner, 
            null, 
            null, 
            7
        )
        
        val item = RevenueCache.find(adItem.id)
        
        // Example: cached price 0.5 and estimate 0.8 give max 0.8 × 1.1 = 0.88.
        val revenue = (if (item != null) item.price() else 0.01)
        val finalRevenue = Math.max(revenue, estimate) * 1.1
        
        owner.submitBid(adItem, finalRevenue)
        return Unit
    }
}
