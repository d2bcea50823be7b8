package app.location

import app.ads2.AdController

class DeferredAction2(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke() : Any? {
        return when (kind) {
            0 -> {
                val launcher = target as LocationLauncher
                launcher.dialog?.dismiss()
                Unit
            }

            2 -> {
                val controller = target as AdController
                controller.refresh()
                Unit
            }

            else -> Unit
        }
    }
}
