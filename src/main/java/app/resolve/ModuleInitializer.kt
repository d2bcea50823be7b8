/*
 * Calls e() on the storageManager argument once, during construction.
 */
package app.resolve

import H6.n_2
import q5.B_2

class ModuleInitializer(storageManager: n_2, samWithReceiverResolvers: B_2) {
    init {
        storageManager.e()
    }
}
