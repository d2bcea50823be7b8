package app.util2

import app.alerts.AlertListIntent
import app.alerts.AlertListState
import inform.Analytics
import app.cards.InfoCard
import app.cards.NoticeCard
import app.cards.TipCard
import app.city.CityFragment
import app.common.ViewStrings
import app.databinding.MainFragmentBinding
import app.databinding.MapFragmentBinding
import app.dialogs.ConfirmDialog
import app.dialogs.OptionDialog
import app.home.ActionCard
import app.main.MainFragment
import app.map.MapFragment
import app.payment.HomeFragment
import app.payment.PayIntent
import app.prefs.LocalStore
import app.settings.ToggleCard
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import kotlin.jvm.internal.J_2

// Runs one of several callbacks on the target, chosen by kind.
class ClickHandler(val target: Any?,
                   val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                (target as ArrayList<String>).add(input as String)
                return Unit
            }
            1 -> {
                val value = ((input as Map.Entry<*, *>).value as Number).toInt()
                val selected = (target as J_2<*>).n as Int?
                return selected != null && value == selected
            }
            2 -> {
                ((target as MainFragment).requireBinding() as MainFragmentBinding).viewPager.setCurrentItem(2)
                return Unit
            }
            3 -> {
                val dialog = target as ConfirmDialog
                dialog.onConfirm?.invoke(dialog)
                return Unit
            }
            4 -> {
                val dialog = target as OptionDialog
                dialog.selected = null
                dialog.dismiss()
                dialog.onCancel?.invoke(dialog)
                return Unit
            }
            5 -> {
                val fragment = target as MapFragment
                val map = fragment.googleMap
                if (map == null) {
                    return Unit
                }
                val maxZoomLevel = map.maxZoomLevel
                if (map.cameraPosition.zoom >= maxZoomLevel) {
                    (fragment.requireBinding() as MapFragmentBinding).zoomInButton.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomIn())
                    (fragment.requireBinding() as MapFragmentBinding).zoomOutButton.isEnabled = true
                }
                return Unit
            }
            6 -> {
                val state = input as AlertListState
                val items = state.items
                if (items != null) {
                    for (item in items) {
                        item.selected = item.id == (target as AlertListIntent.Select).item.id
                    }
                }
                val copy = state.items?.let { it.toMutableList() }
                return AlertListState(false, copy)
            }
            7 -> {
                val view = input as View
                Analytics.logEvent(ViewStrings.forView("", "", view, "", ""), null)
                (target as BadWeatherListActivity).finish()
                return Unit
            }
            8 -> {
                (target as ActionCard).onClick.invoke()
                return Unit
            }
            9 -> {
                (target as ToggleCard).toggle.setChecked(true)
                return Unit
            }
            10 -> {
                val card = target as NoticeCard
                val id = card.notice.id()
                LocalStore.setFlag(card.context, id, false)
                card.setVisible(false)
                return Unit
            }
            11 -> {
                (target as InfoCard).onClose.invoke()
                return Unit
            }
            12 -> {
                (target as TipCard).onClose.invoke()
                return Unit
            }
            13 -> {
                (target as HomeFragment).viewModel.dispatch(PayIntent.Refresh)
                return Unit
            }
            else -> {
                (target as CityFragment).close()
                return Unit
            }
        }
    }
}
