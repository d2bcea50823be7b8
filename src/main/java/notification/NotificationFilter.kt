package notification

import android.view.View
import app.ads2.DispatchingListener
import ixvatix.IxvatixActivityImpl

/** Row action of the earthquake list (kind 7): shows that quake on the map, as a tap on the row does. */
class NotificationFilter(private val target: Any, private val kind: Int) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        when (kind) {
            7 -> {
                val activity = target as IxvatixActivityImpl
                DispatchingListener(activity, 2).onItemClick(activity.adapter, view, position)
            }
            else -> Unit
        }
    }
}
