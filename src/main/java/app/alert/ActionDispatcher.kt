/*
 * Routes a single callback signature to one of eight behaviours chosen by the kind passed at
 * construction, with first and second holding the objects each branch casts to the type it needs.
 * Kind 0 is the positive action of the dialog built by PermissionRequester: it either confirms at
 * once or sends the user to a settings screen and starts a follow-up coroutine. Kinds 1 to 4 fill
 * a RemoteViews passed to invoke. The remaining branches open notification settings, remove a city
 * from the list or move a map camera.
 */
package app.alert

import ads.AdRequest
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import androidx.lifecycle.lifecycleScope
import app.citylist.CityListIntent
import app.concurrent.StringDecoder
import app.dialog.PromptDialogFragment
import app.map.station.StationMapActivity
import app.mvi.BaseLocaleActivity
import app.push.DetailViewUpdater
import app.push.DetailedNotificationWorker
import app.push.ContentBinder
import app.push.WidgetCountUpdater
import app.push.WidgetInfoUpdater
import app.ui.adapters.CityListAdapter
import app.weather.PlaceItem
import com.google.android.gms.maps.GoogleMap
import com.seldetix.noaa.ui.main.HomeActivity2
import inform.Analytics
import metrics.Telemetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionDispatcher(
  val kind: Int,
  val first: Any?,
  val second: Any?,
) : Function1<Any?, Unit> {
  /**
   * p1 is ignored by kinds 0, 6 and the else branch; kinds 1 to 4 need a RemoteViews and kind 5 a
   * PromptDialogFragment, and a mismatched kind and argument throws at the cast.
   */
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        Analytics.log(StringDecoder.decode("", ""), null)
        Telemetry.logEvent(StringDecoder.decode("", ""))
        // When full-screen intents are already allowed, the settings detour is skipped and confirm
        // runs straight away.
        val granted = NotificationHelper.canUseFullScreenIntent()
        val requester = second as PermissionRequester
        if (!granted) {
          val launcher = requester.permissionLauncher
          val context = first as BaseLocaleActivity<*>
          // Open the app's settings page, falling back to alternative intents
          try {
            val intent = Intent(StringDecoder.decode("", ""))
              .setData(Uri.fromParts(StringDecoder.decode("", ""), context.packageName, null))
            launcher.launch(intent)
          } catch (error: Throwable) {
            // Each fallback intent is tried only if the previous launch threw; if all three throw,
            // the method returns without starting the coroutine or confirming.
            try {
              val intent2 = Intent()
              intent2.setAction(StringDecoder.decode("", ""))
              intent2.putExtra(StringDecoder.decode("", ""), context.packageName)
              launcher.launch(intent2)
            } catch (error2: Throwable) {
              try {
                val intent3 = Intent()
                intent3.setAction(StringDecoder.decode("", ""))
                intent3.putExtra(StringDecoder.decode("", ""), context.packageName)
                launcher.launch(intent3)
              } catch (error3: Throwable) {
                return
              }
            }
          }
          // The job is stored in pendingJob so that PermissionRequester.onResume can cancel it
          // once the user comes back from the launched screen.
          val activity = requester.activity
          requester.pendingJob = activity.lifecycleScope.launch(block = LaunchActivityCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
          // confirm is not called on this path; the outcome is left to the result callback the
          // launcher was registered with.
          return
        }
        requester.confirm()
        return
      }

      1 -> {
        // Both updaters write into the same views in this order, so the count updater's writes win
        // wherever the two touch the same view.
        val views = p1 as RemoteViews
        (this.first as WidgetInfoUpdater).updateViews(views)
        (this.second as WidgetCountUpdater).updateViews(views)
        return
      }

      2 -> {
        val views2 = p1 as RemoteViews
        // Both values must be non-null Strings; a null fails the cast and throws.
        views2.setTextViewText(2131363708, this.first as String)
        views2.setTextViewText(2131363778, this.second as String)
        return
      }

      3 -> {
        val views3 = p1 as RemoteViews
        (this.first as DetailViewUpdater).applyToViews(views3)
        (this.second as ContentBinder).invoke(views3)
        return
      }

      4 -> {
        val views5 = p1 as RemoteViews
        // Sets the same three views as ClickDispatcher kind 1 and adds a fourth text taken from
        // second.
        val payload = this.first as DetailedNotificationWorker.DetailedPayload
        views5.setImageViewResource(2131362959, payload.id)
        views5.setTextViewText(2131363805, payload.title)
        views5.setTextViewText(2131363789, payload.text)
        views5.setTextViewText(2131363723, this.second as String)
        return
      }

      5 -> {
        val dialog = p1 as PromptDialogFragment
        Analytics.log(StringDecoder.decode("", ""), null)
        // notificationSettings may be null, in which case nothing opens, although the analytics
        // event above has already been logged.
        val adLoader = (this.first as HomeActivity2).notificationSettings
        adLoader?.openNotificationSettings(AdRequest(dialog, this.second as String))
        return
      }

      6 -> {
        val callback = (this.first as CityListAdapter).owner
        val item = this.second as PlaceItem
        val host = callback.activity
        // The host is flagged as closing before the Remove intent goes to its view model.
        host.closeRequested = true
        host.getViewModel().send(CityListIntent.Remove(item))
        return
      }

      else -> {
        // Every kind above 6, and any negative kind, lands here.
        val activity = this.first as StationMapActivity
        activity.markerRenderer.moveCameraTo(this.second as GoogleMap, true)
        return
      }
    }
  }
}
