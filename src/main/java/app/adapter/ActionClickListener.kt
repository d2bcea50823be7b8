package app.adapter

import android.content.Intent
import android.view.View
import app.concurrent.StringDecoder
import app.weather.Place
import com.seldetix.noaa.ui.main.BadWeatherDetailsActivity
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import app.ui.adapters.ActionAdapter
import app.weather.HeaderText

/**
 * Shared click listener whose behaviour is selected by [kind] (missing from the tree, written from its callers).
 * Kind 2: a row of [ActionAdapter] ([target]) tapped, handing the adapter's callback its entry ([value]).
 * Kind 1: the home header's one alert of the city [value] tapped: its details screen, which reads the city's alert.
 * Kind 3: the home header's alerts button of the city [value] (several alerts or none): the city's alerts list.
 */
class ActionClickListener(val kind: Int, val target: Any?, val value: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val intent = Intent(v.context, BadWeatherDetailsActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), (value as Place).id)
                v.context.startActivity(intent)
            }
            2 -> (target as ActionAdapter).callback.invoke(value as HeaderText)
            3 -> BadWeatherListActivity.start((value as Place).id)
        }
    }
}
