package homecard

import app.ads2.DispatchAdapter
import android.view.View
import com.seldetix.noaa.ui.air.LoadAirCoroutine
import inform.Analytics
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Logs the click and starts loading the air screen for the card's data id
class AirClickListener(
    val card: AirCurrentCardView,
    val dataId: Long
) : (View) -> Unit {

    override fun invoke(view: View) {
        Analytics.logEvent(DispatchAdapter.checkViewAndConcat("", "", view, "", ""), null)
        val context = card.context
        val activity = context as androidx.appcompat.app.AppCompatActivity
        MainScope().launch(block = LoadAirCoroutine(activity, dataId))
    }
}
