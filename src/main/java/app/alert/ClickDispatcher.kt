/*
 * Maps a single click or result callback to one of seventeen actions chosen by kind, where target
 * is the object the action works on and the invoke argument carries any extra value. Kind 0 is the
 * negative action of the PermissionRequester dialog: it writes two preferences, reports false
 * through the one-shot result callback, clears it and dismisses the dialog. Other kinds forward
 * clicks to view models, adapters and item callbacks, fill notification views, show popups, load
 * forecast or city data, and zoom a map. Each branch casts target, and sometimes the argument, to
 * the type it expects, so a kind paired with the wrong objects throws.
 */
package app.alert

import air.activity.AirActivity
import android.widget.RemoteViews
import androidx.lifecycle.lifecycleScope
import app.adapter.SectionLoadCoroutine
import app.adapter.ToggleCardAdapter
import app.badweather.refreshHourlyList
import app.model.Forecast
import com.seldetix.noaa.ui.main.HourlyWeatherActivity
import app.adapter2.ExpandableItem
import app.adapter2.ExpandableSection
import app.concurrent.StringDecoder
import app.dialog.ActionsFragment
import app.dialog.FilterPopupWindow
import app.dialog.ItemListPopup
import app.dialog.PromptDialogFragment
import app.dialogs.MessageFactory
import app.findcity.AdjustLocationIntent
import app.findcity.FindCityActivity2
import app.findcity.MapFragment
import app.home2.CityListLoadCoroutine
import app.home2.HomeActivity2
import app.loading.LoadingDialogs
import app.weather.Place
import app.payment.HomeFragment
import app.payment.PayIntent
import app.prefs.LocalStore
import app.push.DetailedNotificationWorker
import app.screens.FilterSelectedCallback
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import app.startup.ViewActionHandler
import app.window.ViewUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.seldetix.noaa.ui.set.SettingsActivity
import homecard.HomeCardTopDefaultView
import inform.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClickDispatcher(
  val target: Any?,
  val kind: Int,
) : Function1<Any?, Unit> {
  /**
   * Only kinds 1, 6, 8 and 14 read o, as a RemoteViews, a nullable Place, a nullable forecast list
   * and a Boolean.
   */
  override fun invoke(o: Any?) {
    val target = this.target
    when (kind) {
      0 -> {
        Analytics.log(StringDecoder.decode("", ""), null)
        LocalStore.store.putBoolean(StringDecoder.decode("", ""), false)
        LocalStore.store.putInt(StringDecoder.decode("", ""), 3)
        val permissionRequester = target as PermissionRequester
        // The callback is cleared before dismiss, so the null check in the onDismiss hook set by
        // showDialog cannot report false a second time.
        permissionRequester.resultCallback?.invoke(false)
        permissionRequester.resultCallback = null
        permissionRequester.dialog?.dismiss()
        return
      }

      1 -> {
        val remoteViews = o as RemoteViews
        val obj = target as DetailedNotificationWorker.DetailedPayload
        remoteViews.setImageViewResource(2131362959, obj.id)
        remoteViews.setTextViewText(2131363805, obj.title)
        remoteViews.setTextViewText(2131363789, obj.text)
        return
      }

      2 -> {
        (target as AirActivity).binding.pager.setCurrentItem(1)
        return
      }

      3 -> {
        val presetDialog = target as PromptDialogFragment
        // Clearing onDismiss first keeps that hook from running; the separate onDismissCallback is
        // then invoked explicitly with the dialog.
        presetDialog.onDismiss = null
        presetDialog.dismiss()
        val onDismissListener = presetDialog.onDismissCallback
        onDismissListener?.invoke(presetDialog)
        return
      }

      4 -> {
        (target as ActionsFragment).onActionClick()
        return
      }

      5 -> {
        val it = target as MapFragment
        it.viewModel.dispatch(AdjustLocationIntent.ConfirmIntent)
        return
      }

      6 -> {
        val location = o as Place?
        val activity = target as FindCityActivity2
        val nickname: String?
        if (location != null) {
          nickname = location.nickname
          val province = location.province
          // The decoded values are not used
          if (province != null && province.length > 0) {
            StringDecoder.decode("", "")
          }
          if (location.country.length > 0) {
            StringDecoder.decode("", "")
          }
        } else {
          // A null Place shows a fixed string resource in place of a nickname.
          nickname = activity.getString(2131952598)
        }
        activity.binding.locationText.setText(nickname)
        return
      }

      7 -> {
        val it = target as BadWeatherListActivity
        val popupWindow = FilterPopupWindow(
          it,
          it.viewModel.state.value.filters,
          FilterSelectedCallback(it)
        )
        // The popup is kept on the activity so it can be reached later, and it is shown below the
        // filter layout with no offset.
        it.filterPopup = popupWindow
        val anchor = it.binding.filterLayout
        if (!popupWindow.isShowing) {
          popupWindow.showAsDropDown(anchor, 0, 0)
        }
        return
      }

      8 -> {
        @Suppress("UNCHECKED_CAST")
        val list = o as List<Forecast>?
        val activity = target as HourlyWeatherActivity
        LoadingDialogs.dismissLoadingDialog(activity)
        // A null or empty list only dismisses the loading dialog and leaves the adapters
        // untouched.
        if (list != null && !list.isEmpty()) {
          val sectionAdapter = activity.sectionAdapter
          sectionAdapter.visible = !list.isEmpty()
          // An adapter that is not yet bound gets the list through SectionLoadCoroutine on its
          // host's lifecycle scope; a bound one receives it directly through submitList.
          if (!sectionAdapter.bound) {
            sectionAdapter.host.lifecycleScope.launch { SectionLoadCoroutine(sectionAdapter, list).run() }
          } else {
            sectionAdapter.submitList(list)
          }
          // The hourly list refresh runs on the IO dispatcher, off the main thread.
          activity.lifecycleScope.launch(Dispatchers.IO) { refreshHourlyList(activity, list) }
          val cardAdapter = activity.cardAdapter
          list.isEmpty()
          cardAdapter.notifyDataSetChanged()
        }
        return
      }

      9 -> {
        (target as ToggleCardAdapter).onAction.invoke()
        return
      }

      10 -> {
        val top = target as HomeCardTopDefaultView
        val context = top.binding.container.context
        val anchor = top.binding.anchor
        val location = top.location
        // The menu always has three entries; only the first differs, code 1 when isLocSelect is
        // set and 3 otherwise, followed by 4 and 5.
        val list = if (location.isLocSelect) {
          arrayListOf(
            MessageFactory.create(1, null),
            MessageFactory.create(4, null),
            MessageFactory.create(5, null)
          )
        } else {
          arrayListOf(
            MessageFactory.create(3, null),
            MessageFactory.create(4, null),
            MessageFactory.create(5, null)
          )
        }
        val popupWindow = ItemListPopup(
          context,
          list,
          ViewActionHandler(4)
        )
        if (!popupWindow.isShowing) {
          // On a 3x-density screen popupHeight is 555 px. With the anchor top at y 900, 555 < 700,
          // so the popup opens above with yOffset -555 - anchorHeight - 60, which lifts it from
          // below the anchor's bottom to 60 px above its top. With the anchor at y 600, 555 < 400
          // fails and it opens directly below.
          val popupHeight = ViewUtils.dpToPx(185f).toInt()
          val screenLocation = IntArray(2)
          anchor.getLocationOnScreen(screenLocation)
          val anchorHeight = anchor.height
          // Show above the anchor when there is room, otherwise below it
          if (popupHeight < screenLocation[1] - 200) popupWindow.showAsDropDown(
            anchor,
            0,
            -popupHeight - anchorHeight - 60
          ) else popupWindow.showAsDropDown(anchor, 0, 0)
        }
        return
      }

      11 -> {
        (target as ExpandableItem).onClick.invoke()
        return
      }

      12 -> {
        (target as ExpandableSection).onClick.invoke()
        return
      }

      13 -> {
        (target as HomeFragment).viewModel.dispatch(PayIntent.PayNow)
        return
      }

      14 -> {
        // Only true shows the loading dialog and starts the city list load on IO; false does
        // nothing, and a null argument throws at the cast.
        if (o as Boolean) {
          val activity = target as HomeActivity2
          LoadingDialogs.showLoadingDialog(activity)
          activity.lifecycleScope.launch(Dispatchers.IO) { CityListLoadCoroutine(activity).run() }
        }
        return
      }

      15 -> {
        // GlobalScope is not tied to the activity's lifecycle, so the reload keeps running after
        // the activity is destroyed.
        GlobalScope.launch { SettingsActivity.ReloadTaskOnLaunch(target as SettingsActivity).run() }
        return
      }

      else -> {
        val stationMapActivity = target as MapFragment
        // Nothing happens until the map is available.
        val googleMap = stationMapActivity.googleMap ?: return
        val maxZoomLevel = googleMap.maxZoomLevel
        // At maximum zoom the zoom-in button is disabled and no animation runs; otherwise the
        // camera zooms in one level and zoom-out is enabled again.
        if (googleMap.cameraPosition.zoom >= maxZoomLevel) {
          stationMapActivity.binding.zoomInButton.isEnabled = false
        } else {
          googleMap.animateCamera(CameraUpdateFactory.zoomIn())
          stationMapActivity.binding.zoomOutButton.isEnabled = true
        }
        return
      }
    }
  }
}
