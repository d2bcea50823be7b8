package app.mirevel

import app.concurrent.StringDecoder
import app.config.AdConfig
import app.prefs.LocalStore
import app.product.ProductType
import kotlin.text.t_2

object ProductFilter {

    @JvmStatic
    fun shouldShow(product: ProductType): Boolean {
        if (product == ProductType.HIDDEN) {
            if (!t_2.o(LocalStore.getStoredValue(), StringDecoder.decode("", ""), false)) {
                t_2.o(LocalStore.getStoredValue(), StringDecoder.decode("", ""), false)
            }
            return false
        }

        val keyName = product.key
        val store = AdConfig.getStore()
        return !store.isBlocked(keyName)
    }
}
