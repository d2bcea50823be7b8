package homecard

import android.view.View
import base.BaseActivity
import app.map.station.StationMapActivity

class TyphoneOpenClickListener(
    private val view: CurrentWeather,
    private val typhoonId: Long
) : (View) -> Unit {

    override fun invoke(clickedView: View) {
        StationMapActivity.start(view.context as BaseActivity, this.typhoonId, null)
    }
}
