/*
 * Acts either as a RemoteViews text binder or as a click action that toggles a place's follow
 * state, depending on mode. The four fields are cast to different types in each branch.
 */
package app.push

import android.view.View
import android.widget.RemoteViews
import databinding.AccountCardBinding
import app.prefs.LocalStore
import app.repository.CityRepository
import app.weather.Place
import com.seldetix.noaa.ui.main.MainSidebarActivity
import kotlin.jvm.internal.Ref

class ViewUpdater(
    @JvmField val owner: Any,
    @JvmField val mode: Int,
    @JvmField val item: Any,
    @JvmField val holder: Any
) : (Any) -> Unit {

    override fun invoke(receiver: Any) {
        when (this.mode) {
            0 -> {
                val views = receiver as RemoteViews
                // Mode 0 writes the same three text views as the binder's reference branch, and
                // reads the ref's element only when invoked.
                views.setTextViewText(2131363805, (owner as Ref.ObjectRef<*>).element as CharSequence?)
                views.setTextViewText(2131363765, item as String)
                views.setTextViewText(2131363715, holder as String)
            }
            else -> {
                // The cast only checks that the receiver is a View; the value is not used further.
                receiver as View
                (owner as MainSidebarActivity).reloadOnDestroy = true
                val place = item as Place
                // Toggle the follow state and persist the city list
                val follow = !place.isFollow
                place.isFollow = follow
                // The whole CityRepository.cities list is persisted, not just this place.
                LocalStore.storeListDefault(CityRepository.cities)
                val followIcon = (holder as AccountCardBinding).followButton
                // isFollow is read again after the assignment, so the icon shows the value just
                // set.
                if (place.isFollow) {
                    followIcon.setImageResource(2131232070)
                } else {
                    followIcon.setImageResource(2131232069)
                }
            }
        }
    }
}
