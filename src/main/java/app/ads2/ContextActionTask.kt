package app.ads2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.seldetix.noaa.ui.air.LoadAirCoroutine
import app.concurrent.StringDecoder
import homecard.AirCurrentCardView
import inform.Analytics
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ContextActionTask(private val mode: Int, private val context: Context, private val owner: Any) : () -> Any? {
    override fun invoke(): Any? {
        val context = context
        when (mode) {
            // cut: the mediation SDK's ad manager start (AdManager2, AdManagerInitCoroutine exist nowhere) and AppsFlyer's
            // internal AFb1rSDK call; both are SDK-internal and no app code makes these kinds
            0 -> throw UnsupportedOperationException()
            1 -> throw UnsupportedOperationException()
            else -> {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                val adBean = owner as AirCurrentCardView
                val longCardInfo = adBean.timestamp ?: return Unit
                // Opens the air quality screen for the card's value
                MainScope().launch(block = LoadAirCoroutine(context as AppCompatActivity, longCardInfo))
            }
        }
        return Unit
    }
}
