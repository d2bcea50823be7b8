/*
 * Runs the home screen startup sequence: each ItemLiveEvent carries a StartupStep, and onChanged
 * checks that step against LocalStore counters, timestamps and cached flags. Most paths end by
 * calling AdConfigReader.show() so the sequence moves on. Others pass control elsewhere: to a
 * prompt or rating dialog, a notification permission request, a delayed coroutine, an update
 * prompt, or a pending-show flag. Some reads are cached in static fields of RegionTier and
 * AppState.
 */
package app.intent.route

import android.os.Build
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.actions.ActionCallback
import app.ads2.ClickActionHandler
import app.alert.ActionDispatcher
import app.repository.CityRepository
import app.concurrent.StringDecoder
import app.dialog.PromptDialogFragment
import app.dialog.RatingDialogFragment
import app.liveevents.ItemLiveEvent
import app.liveevents.StartupStep
import app.prefs.LocalStore
import app.prompt.PromptDismissHandler
import app.push.WidgetClickHandler
import app.state.AppState
import app.util2.DismissHandler
import app.util3.DateUtils2
import app.util3.RegionTier
import app.util3.MmkvStorage
import app.update.AppUpdateChecker
import com.seldetix.noaa.ui.main.HomeActivity2
import dialog.BaseBindingFragment
import kotlinx.coroutines.launch

/**
 * activity supplies the fragment manager, lifecycle scope, launch intent and ad helper; remindText
 * is passed on to the prompt dispatcher and the permission request.
 */
class StartupObserver(
    @JvmField val activity: HomeActivity2,
    @JvmField val remindText: String
) : Observer<ItemLiveEvent> {
    override fun onChanged(err: ItemLiveEvent) {
        when (err.payload) {
            StartupStep.DialogGate -> {
                // The permission or prompt path runs only when no city is saved; otherwise this
                // step just continues.
                if (CityRepository.getCities().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On Android 13 and later the runtime permission is requested, and
                        // ResultHandler(0) calls AdConfigReader.show() once the result arrives; if
                        // adHelper is null this line does nothing.
                        activity.adHelper?.requestPermission(ResultHandler(0)::invoke)
                    } else {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        // On older versions the prompt is skipped when this stored flag is already
                        // true, and the flag defaults to false when unset.
                        val hadEnabled = MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), false)
                        if (!hadEnabled) {
                            // installs made before the cut-off time skip the prompt
                            val cachedEarlyInstall = RegionTier.tierCache
                            // The comparison is computed once and kept in RegionTier.tierCache, so
                            // later events reuse it instead of reading the install time again.
                            val earlyInstall = cachedEarlyInstall
                                ?: (LocalStore.getInstallTime() < 1730908800000L).also { RegionTier.tierCache = it }
                            if (!earlyInstall) {
                                // The flag is stored before the dialog appears, and in this branch
                                // the dialog takes the place of the show call.
                                LocalStore.store.putBoolean(StringDecoder.decode("", ""), true)
                                val dialog: BaseBindingFragment<*> = PromptDialogFragment(
                                    ActionCallback(2),
                                    ActionDispatcher(5, activity, remindText),
                                    WidgetClickHandler(2)::invoke
                                )
                                val fragmentManager = activity.supportFragmentManager
                                val onDismiss = PromptDismissHandler()
                                dialog.onDismiss = onDismiss
                                dialog.show(fragmentManager)
                            } else {
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                                AdConfigReader.show()
                            }

                        } else {
                            StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            AdConfigReader.show()
                        }
                    }
                } else {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdConfigReader.show()
                }
            }

            StartupStep.RouterGate -> {
                val intent = activity.intent
                // routeIntent reports whether the launch intent was handled; if it was not, the
                // show is flagged as pending instead of being run now.
                if (IntentRouter.routeIntent(activity, intent)) {
                    AdConfigReader.show()
                } else {
                    AdConfigReader.pendingShow = true
                }
            }

            StartupStep.DeferredGate -> {
                // Both reads cache on first use, and the stored boolean is read only when the
                // stored-flag check is true.
                val readFlagSet = AppState.cachedFlag
                    ?: LocalStore.hasStoredFlag().also { AppState.cachedFlag = it }

                val predicted = if (readFlagSet) {
                    val storedFlag = (AppState.cachedBool ?: MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), false).also { AppState.cachedBool = it })
                    storedFlag
                } else {
                    false
                }
                if (predicted) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdConfigReader.show()
                } else {
                    val launchCount = LocalStore.store.getInt(StringDecoder.decode("", ""), 0)
                    // The expected count grows with launches: 0 or 1 gives 0, 2 to 4 gives 1, and
                    // 5 or more gives 2, so a launchCount of 3 gives 1.
                    val expectedCount = if (launchCount >= 5) 2 else  if (launchCount >= 2) 1 else 0
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    val currentLaunch = LocalStore.store.getInt(StringDecoder.decode("", ""), 0)

                    // With expectedCount 0, any non-negative count returns here, so the delayed
                    // launch needs a launchCount of at least 2. With launchCount 3 and
                    // currentLaunch 0 the step goes on; with currentLaunch 1 it stops.
                    if (currentLaunch >= expectedCount) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        AdConfigReader.show()
                        return
                    }

                    val currentTimestamp = System.currentTimeMillis()

                    val localTimestamp = LocalStore.store.getLong(StringDecoder.decode("", ""), 0L)
                    val isSameDay = DateUtils2.isSameDay(localTimestamp, currentTimestamp)

                    // A saved time on the same day as now ends the step here.
                    if (isSameDay) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        AdConfigReader.show()
                        return
                    }

                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    // The counter and time are saved before the coroutine starts, so they are
                    // recorded even if the launch is later cancelled.
                    LocalStore.store.putInt(StringDecoder.decode("", ""), currentLaunch + 1)
                    LocalStore.store.putLong(StringDecoder.decode("", ""), currentTimestamp)
                    activity.lifecycleScope.launch { DelayedPayLaunch(activity).execute() }
                }
            }

            StartupStep.GatedFlow -> {
                // Five checks run in order, and the first that fails shows and returns; this
                // stored value must be exactly 1.
                if (LocalStore.store.getInt(StringDecoder.decode("", ""), 0) != 1) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdConfigReader.show()
                    return
                }

                val launchCount = LocalStore.store.getInt(StringDecoder.decode("", ""), 0)
                if (launchCount >= 2) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdConfigReader.show()
                    return
                }
                val launchCount1 = LocalStore.store.getInt(StringDecoder.decode("", ""), 0)
                // Unlike the check above, this one stops when the value is below 3, so the rating
                // dialog needs it to be 3 or more.
                if (launchCount1 < 3) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdConfigReader.show()
                    return
                }

                // at least one day since install
                val installTime = LocalStore.getInstallTime()
                // 86400000 ms is 24 hours, so an install 23 hours old stops here and one 25 hours
                // old goes on.
                if (System.currentTimeMillis() - installTime < 86400000L) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdConfigReader.show()
                    return
                }

                val localTimestamp = LocalStore.store.getLong(StringDecoder.decode("", ""), 0L)
                // Zero means no time was stored, so the same-day check is skipped instead of
                // comparing against the epoch.
                if (localTimestamp > 0L) {
                    if (DateUtils2.isSameDay(localTimestamp, System.currentTimeMillis())) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        AdConfigReader.show()
                        return
                    }
                }

                // When every check passes, the rating dialog is shown and this branch does not
                // call AdConfigReader.show() itself.
                val dialog: BaseBindingFragment<*> = RatingDialogFragment(ClickActionHandler(5))
                dialog.onDismiss = DismissHandler()
                val fragmentManager = activity.supportFragmentManager
                dialog.show(fragmentManager)
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            }

            StartupStep.PermissionGate -> {
                IntentRouter.requestNotificationPermission(activity, remindText, true)
            }

            StartupStep.InitGate -> {
                // The update prompt runs in a coroutine tied to the activity lifecycle and
                // receives AdConfigReader.show() as its callback.
                activity.lifecycleScope.launch { AppUpdateChecker.promptUpdate(activity) { AdConfigReader.show() } }
            }
        }
    }
}
