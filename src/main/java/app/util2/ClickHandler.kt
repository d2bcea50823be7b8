/*
 * A single function object whose integer kind, fixed at construction, decides how target, and
 * sometimes input, are cast and acted on. The caller must pair each kind with a matching target
 * type, or the cast throws. Kinds 0 to 13 each have a branch, and any other kind closes a
 * CityFragment. Most branches return Unit, but kind 1 returns a Boolean match and kind 6 returns a
 * new AdjustLocationState.
 */
package app.util2

import app.findcity.AdjustLocationIntent
import app.findcity.AdjustLocationState
import inform.Analytics
import app.adapter2.ExpandableSection
import app.adapter2.ExpandableItem
import app.cards.TipCard
import app.city.CityFragment
import app.ads2.DispatchAdapter
import app.dialog.PromptDialogFragment
import app.dialogs.OptionDialog
import app.home.ActionCard
import air.activity.AirActivity
import ixvatix.IxvatixActivity2
import app.payment.HomeFragment
import app.payment.PayIntent
import app.prefs.LocalStore
import app.settings.ToggleCard
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import android.app.Activity
import kotlin.jvm.internal.Ref

// Runs one of several callbacks on the target, chosen by kind.
class ClickHandler(val target: Any?,
                   val kind: Int) : (Any?) -> Any? {
    /**
     * Every branch returns directly, so exactly one action runs for each invocation.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            // Appends input to the target list, which lets this be used as a per-element
            // collector.
            0 -> {
                (target as ArrayList<String>).add(input as String)
                return Unit
            }
            1 -> {
                // The entry value is truncated with toInt, so 3.7 and 3 both match a selection of
                // 3. A null selection never matches.
                val value = ((input as Map.Entry<*, *>).value as Number).toInt()
                val selected = (target as Ref.ObjectRef<*>).element as Int?
                return selected != null && value == selected
            }
            // Switches the AirActivity pager to page index 2.
            2 -> {
                (target as AirActivity).binding.pager.setCurrentItem(2)
                return Unit
            }
            3 -> {
                // Runs the confirm callback only if one is set, passing the dialog itself.
                val dialog = target as PromptDialogFragment
                dialog.onConfirmCallback?.invoke(dialog)
                return Unit
            }
            4 -> {
                // Clears the selection before dismissing, so the cancel callback sees no choice.
                val dialog = target as OptionDialog
                dialog.selected = null
                dialog.dismiss()
                dialog.onCancel?.invoke(dialog)
                return Unit
            }
            5 -> {
                // Zooms in one step. At maximum zoom, for example zoom 21 with maxZoomLevel 21, it
                // disables startIcon and does not animate, and otherwise it animates and
                // re-enables endIcon.
                val fragment = target as IxvatixActivity2
                val map = fragment.googleMap
                // Nothing happens until the map is available.
                if (map == null) {
                    return Unit
                }
                val maxZoomLevel = map.maxZoomLevel
                if (map.cameraPosition.zoom >= maxZoomLevel) {
                    fragment.binding.startIcon.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomIn())
                    fragment.binding.endIcon.isEnabled = true
                }
                return Unit
            }
            6 -> {
                // Flags each item whose id equals the chosen address id, changing the existing
                // items in place. It then returns a state with false and a new list holding the
                // same item objects.
                val state = input as AdjustLocationState
                val items = state.items
                if (items != null) {
                    for (item in items) {
                        item.selected = item.id == (target as AdjustLocationIntent.AddressSelectedIntent).address.id
                    }
                }
                val copy = state.items?.let { it.toMutableList() }
                return AdjustLocationState(false, copy)
            }
            7 -> {
                // Logs an analytics event built by checkViewAndConcat from the clicked view, then
                // finishes the target activity.
                val view = input as View
                Analytics.logEvent(DispatchAdapter.checkViewAndConcat("", "", view, "", ""), null)
                (target as Activity).finish()
                return Unit
            }
            8 -> {
                (target as ActionCard).onClick.invoke()
                return Unit
            }
            // Forces the toggle on, so it does not flip it.
            9 -> {
                (target as ToggleCard).toggle.setChecked(true)
                return Unit
            }
            10 -> {
                // Stores false under the card's index and label, then hides the card.
                val card = target as ExpandableItem
                LocalStore.storeFlagByCodeAndKey(card.index, card.settings.getLabel(), false)
                card.updateVisibility(false)
                return Unit
            }
            11 -> {
                (target as ExpandableSection).onClick.invoke()
                return Unit
            }
            12 -> {
                (target as TipCard).onClose.invoke()
                return Unit
            }
            // Asks the home view model to refresh its payment state.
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
