package shared

import com.seldetix.noaa.ui.splash.SplashActivityImpl

/** An action run on [target] once a dialog of it is done; [kind] 4: the splash goes on to its ad. */
class ActivityAction(private val target: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            4 -> (target as SplashActivityImpl).initAd()
        }
    }
}
