/*
 * Picks one of four callback behaviours from the kind passed at construction. The behaviours are
 * feeding a map to the gather store, testing for null, enabling push and updating rating state
 * after a prompt dialog, or logging a view event and opening the seven-day forecast for the
 * default city.
 */
package app.startup

import advert.gather.GatherManager
import android.view.View
import app.alert.PushCenter
import app.ads2.DispatchAdapter
import app.concurrent.StringDecoder
import app.dialog.PromptDialogFragment
import app.intent.route.RatingState
import app.push.GoingOnPush
import app.repository.CityRepository
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import inform.Analytics

class ResultHandler(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        when (this.kind) {
            0 -> {
                val param = param as Map<*, *>
                GatherManager.getInstance().getStore().ingest(param)
                return Unit
            }
            // Returns a Boolean, true only when param is null.
            1 -> return param == null
            2 -> {
                val result = param as PromptDialogFragment
                PushCenter.setEnabledFlag(true)
                PushCenter.runAfterDelay(2000L)
                GoingOnPush.Companion.postNotify(true)
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                RatingState.update()
                return Unit
            }
            else -> {
                val param2 = param as View
                val attrs = DispatchAdapter.checkViewAndConcat("", "", param2, "", "")
                Analytics.logEvent(attrs, null)
                val cityRepository = CityRepository
                val feedInit = CityRepository.defaultCity
                // Falls back to id 0 when no default city is set, so the forecast still opens.
                var id = 0L
                if (feedInit != null) {
                    id = feedInit.id
                }
                SevenDayWeatherActivity.SevenDayWeatherLauncher.open(5, id)
                return Unit
            }
        }
    }
}
