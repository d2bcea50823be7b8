/*
 * Shows a consent dialog whose positive and negative actions are ActionDispatcher kind 0 and
 * ClickDispatcher kind 0, and reports the outcome once through resultCallback. init registers the
 * class as a lifecycle observer and registers an activity result launcher, so under AndroidX rules
 * it must be built before the activity reaches STARTED. The positive path either confirms at once
 * or launches a settings screen and records a coroutine in pendingJob, which onResume cancels.
 */
package app.alert

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dialog.Dismissible
import app.concurrent.StringDecoder
import app.dialog.WeatherDetailFragment
import app.mvi.BaseLocaleActivity
import app.prefs.LocalStore
import inform.Analytics
import metrics.Telemetry
import kotlinx.coroutines.Job

class PermissionRequester(
  val activity: BaseLocaleActivity<*>,
) : DefaultLifecycleObserver
{
  var dialog: WeatherDetailFragment? = null

  var resultCallback: ((Boolean) -> Unit)? = null

  var pendingJob: Job? = null

  val permissionLauncher: ActivityResultLauncher<Intent>

  init
  {
    activity.lifecycle.addObserver(this)
    permissionLauncher = activity.registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      ConsentCallback(activity, this)
    )
  }

  fun showDialog(onResult: (Boolean) -> Unit)
  {
    // A finishing or destroyed activity gets no dialog, and onResult is neither stored nor called.
    if (activity.isFinishing || activity.isDestroyed) return
    resultCallback = onResult
    dialog = WeatherDetailFragment(
      ActionDispatcher(0, activity, this),
      ClickDispatcher(this, 0)
    )
    Analytics.log(StringDecoder.decode("", ""), null)
    if (NotificationHelper.canUseFullScreenIntent())
    {
      Analytics.log(StringDecoder.decode("", ""), null)
    }
    val dialog = dialog
    if (dialog != null)
    {
      val fragmentManager = activity.supportFragmentManager
      dialog.onDismiss = object : Dismissible {
        override fun dismiss() {
          // False is reported only while the callback is still set, that is, when neither confirm
          // nor the negative action has already answered.
          if (resultCallback != null) {
            Analytics.log(StringDecoder.decode("", ""), null)
            resultCallback?.invoke(false)
          }
        }
      }
      dialog.show(fragmentManager)
    }
  }

  fun confirm()
  {
    Analytics.log(StringDecoder.decode("", ""), null)
    Telemetry.logEvent(StringDecoder.decode("", ""))
    LocalStore.store.putBoolean(StringDecoder.decode("", ""), true)
    resultCallback?.invoke(true)
    // Clearing the callback before dismiss stops the dismiss hook from also reporting false.
    resultCallback = null
    dialog?.dismiss()
  }

  override fun onResume(owner: LifecycleOwner)
  {
    // Returning to the foreground cancels the coroutine started when the settings screen was
    // launched.
    val job: Job? = pendingJob
    job?.cancel()
    pendingJob = null
  }
}
