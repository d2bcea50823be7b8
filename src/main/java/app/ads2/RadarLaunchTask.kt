package app.ads2

import android.content.Context
import com.seldetix.noaa.ui.radar.RadarActivity
import homecard.ImageCardView2
import java.util.UUID

class RadarLaunchTask(private val mode: Int, private val context: Any, private val params: Any) : () -> Unit {
    override fun invoke() {
        val context = context
        when (mode) {
            // cut: the ad SDK's load queue (AdManager2 entries against an AdItem, loaded through AdLoadListener);
            // AdManager2 and AdItem exist nowhere, and the app itself only creates kind 1
            0 -> Unit
            else -> {
                val activity = context as Context
                val dot = (params as ImageCardView2).place.id
                RadarActivity.start(activity, dot)
            }
        }
    }
}
