package homecard

import android.view.View
import base.BaseActivity
import com.seldetix.noaa.ui.typhone.TyphoneActivity

class TyphoneOpenClickListener(
    private val view: CurrentWeather,
    private val typhoonId: Long
) : (View) -> Unit {

    override fun invoke(clickedView: View) {
        TyphoneActivity.start(view.context as BaseActivity, this.typhoonId, null)
    }
}
