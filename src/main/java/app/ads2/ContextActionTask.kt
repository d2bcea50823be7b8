package app.ads2

import android.content.Context
import com.appsflyer.internal.AFb1rSDK
import com.seldetix.noaa.ui.air.LoadAirCoroutine
import app.concurrent.StringDecoder
import homecard.AirCurrentCardView
import inform.Analytics

class ContextActionTask(private val mode: Int, private val context: Context, private val owner: Any) : () -> Any? {
    override fun invoke(): Any? {
        val context = context
        when (mode) {
            0 -> {
                val scope = W6.G_2.a(W6.W_2.b.plus(W6.B0_2.n))
                val adManager2 = owner as AdManager2
                adManager2.initJob = W6.f_2.a(scope, null, AdManagerInitCoroutine(adManager2, context, null), 3)
            }
            1 -> {
                return AFb1rSDK.f(owner as AFb1rSDK, context)
            }
            else -> {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                val adBean = owner as AirCurrentCardView
                val longCardInfo = adBean.timestamp ?: return Unit
                // Opens the air quality screen for the card's value
                W6.f_2.b(W6.G_2.b(), null, null, LoadAirCoroutine(context as g.d_2, longCardInfo, null), 3)
            }
        }
        return Unit
    }
}
