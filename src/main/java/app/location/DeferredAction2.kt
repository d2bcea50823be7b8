package app.location

import app.loading.FadeInHelper
import com.seldetix.noaa.ui.main.BadWeatherListActivity

class DeferredAction2(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke() : Any? {
        return when (kind) {
            0 -> {
                val launcher = target as LocationLauncher
                launcher.dialog?.dismiss()
                Unit
            }

            // cut: the TradPlus interstitial listener's load-limiter callback (app.ads2.InterstitialListenerAdapter, the
            // mediation SDK's own code); its AdController and AdSdkModels3 exist nowhere and no app code makes this kind
            2 -> throw UnsupportedOperationException()

            3 -> {
                val activity = target as BadWeatherListActivity
                val binding = activity.binding
                FadeInHelper.fadeIn(binding.contentLayout)

                val binding2 = activity.binding
                FadeInHelper.fadeIn(binding2.headerLayout)
                Unit
            }

            else -> Unit
        }
    }
}
