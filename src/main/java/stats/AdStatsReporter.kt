package stats

import android.view.View
import app.util3.IconFactory
import com.seldetix.noaa.ui.animbg.AnimBgView
import views.AdMarkupHolder

/** Starts or stops the animated background of [AnimBgView] once its scene is set. */
object AdStatsReporter {

    /** [idle]: no weather scene (reset or idle), the animation stops; otherwise it runs. */
    @JvmStatic
    fun report(view: AnimBgView, binding: AdMarkupHolder, idle: Boolean) {
        val drawable = IconFactory.drawable()
        if (idle) {
            drawable.stop()
            binding.weatherIconBackground.visibility = View.INVISIBLE
        } else {
            binding.weatherIconBackground.visibility = View.VISIBLE
            drawable.start()
        }
    }
}
