/*
 * Tops up a placement's cache with fallback items and calls loadItem with -1.0 and 20000L for each
 * one. The two checks run independently, so one call can load both items.
 */
package app.ads2

class FallbackLoadCoroutine(private val manager: ConfigStore2) {
    suspend fun run() {
        val bean = manager.secondaryItem
        if (bean != null) {
            val all = manager.cache.getAll(manager.placementId) as List<AdBean>
            var count = 0
            for (item in all) {
                if (item.adData.networkId == 22) {
                    count++
                }
            }
            // Only load the secondary item when no ad of network 22 is cached
            if (count == 0) {
                manager.loadItem(bean, -1.0, 20000L)
            }
        }
        val bean2 = manager.primaryItem
        // The primary item loads only when readyCount() reports zero.
        if (bean2 != null && manager.readyCount() == 0) {
            manager.loadItem(bean2, -1.0, 20000L)
        }
    }
}
