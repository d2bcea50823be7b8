package app.ads2

import app.admodels.AdItem
import com.seldetix.noaa.ui.radar.RadarActivity
import homecard.ImageCardView2
import java.util.UUID

class RadarLaunchTask(private val mode: Int, private val context: Any, private val params: Any) : () -> Unit {
    override fun invoke() {
        val context = context
        when (mode) {
            0 -> {
                val adManager2 = context as AdManager2
                UUID.randomUUID().toString()
                val item = params as AdItem
                val handler = ViewActionHandler(item, 0)
                adManager2.pendingKeys.add(AdManager2.LoadKey(item.id))
                adManager2.activeKeys.add(AdManager2.LoadKey(item.id))
                val adLoadListener = AdLoadListener(adManager2, handler, item)
                adManager2.loader.load(item, -1.0, adLoadListener).start()
            }
            else -> {
                val activity = context as g.d_2
                val dot = (params as ImageCardView2).data.getId()
                RadarActivity.launch(activity, dot)
            }
        }
    }
}
