/*
 * Decides whether a product may be shown: HIDDEN products never are, and any other product is
 * shown unless the ad config store blocks its key.
 */
package app.mirevel

import app.concurrent.StringDecoder
import app.config.AdConfig
import app.prefs.LocalStore
import app.product.ProductType

object ProductFilter {

    @JvmStatic
    fun shouldShow(product: ProductType): Boolean {
        if (product == ProductType.HIDDEN) {
            if (!LocalStore.getStoredValue().contains(StringDecoder.decode("", ""))) {
                LocalStore.getStoredValue().contains(StringDecoder.decode("", ""))
            }
            // HIDDEN returns false whatever the stored value contains.
            return false
        }

        val keyName = product.key
        val store = AdConfig.getStore()
        // The product key is the lookup name for the block check.
        return !store.isBlocked(keyName)
    }
}
