/*
 * Decides, for the home screen, whether to show a notification prompt or a banner dialog, and
 * which detail screen a launch intent opens. The permission path leads to the one-time prompt, and
 * the prompt leads to showAlertIfDue. Each branch that shows nothing calls AdConfigReader.read()
 * when autoShow is set. LocalStore holds the shared state: a prompt-shown flag, a banner usage
 * counter and the time the banner was last shown. routeIntent reads intent extras, clears pending
 * work for the matched ChatTarget, logs analytics, and picks a screen from the target's ordinal
 * and a secondary int extra.
 */
package app.intent.route

import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.alert.ActionDispatcher
import app.alert.ChatTarget
import app.alert.NotificationHelper
import app.alert.PushCenter
import app.concurrent.StringDecoder
import app.dialog.PromptDialogFragment
import app.prefs.LocalStore
import app.repository.CityRepository
import app.util3.DateUtils2
import app.util3.MmkvStorage
import air.activity.AirActivity
import com.seldetix.noaa.ui.ixvatix.IxvatixActivity
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.HomeActivity2
import com.seldetix.noaa.ui.main.HourlyWeatherActivity
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import com.seldetix.noaa.ui.set.SetUnitActivity
import app.map.station.StationMapActivity
import dialog.Dismissible
import inform.Analytics
import metrics.Telemetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Routes Android intents and manages alert dialog display.
 */
object IntentRouter {

    /**
     * Shows the prompt dialog once while notifications are off.
     * Otherwise goes on with [showAlertIfDue] when notifications are on, or with [AdConfigReader.read].
     */
    @JvmStatic fun prepareAlertDialog(host: HomeActivity2, reason: String, autoShow: Boolean) {
        // The notification state is read before the flag, and both values decide the branch below.
        val notifyOn = NotificationHelper.areNotificationsEnabled(host)

        val firstLaunchKey = StringDecoder.decode("", "")
        // Defaults to false when the key is absent, so the first call with notifications off
        // reaches the prompt.
        val alreadyShown = MmkvStorage.readBoolean(LocalStore.store, firstLaunchKey, false)

        // The prompt is skipped when either the flag is set or notifications are already on. Only
        // flag false with notifications off falls through to show it.
        if (alreadyShown || notifyOn) {
            if (notifyOn) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                showAlertIfDue(host, autoShow = autoShow)
            } else {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                if (autoShow) {
                    // When autoShow is false, this path ends with nothing further done.
                    AdConfigReader.read()
                }
            }
            return
        }

        // The flag keeps the prompt from being shown a second time
        val cachedKey = StringDecoder.decode("", "")
        // The flag is saved before the dialog is shown, so it stays set even if the dialog is
        // never confirmed or dismissed.
        LocalStore.store.putBoolean(cachedKey, true)

        Analytics.logEvent(StringDecoder.decode("", ""), null)

        // The confirm callback is the only place in this method that uses reason.
        val promptDialog = PromptDialogFragment(
            onConfirmCallback = ActionDispatcher(5, host, reason)
        )
        // The notification state is read again here instead of reusing notifyOn, so a change the
        // user made while the dialog was open decides the next step.
        promptDialog.onDismiss = object : Dismissible {
            override fun dismiss() {
                Analytics.logEvent(StringDecoder.decode("", ""), null)

                val isOn = NotificationHelper.areNotificationsEnabled(host)
                if (isOn) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    showAlertIfDue(host, autoShow = autoShow)
                } else {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    if (autoShow) {
                        AdConfigReader.read()
                    }
                }
            }
        }
        // The dismiss hook is assigned before show, so it is in place for the first dismissal.
        promptDialog.show(host.supportFragmentManager)
    }

    /**
     * Shows the banner dialog when cities exist and notifications can be posted,
     * at most three times and not twice on the same day.
     */
    @JvmStatic fun showAlertIfDue(host: HomeActivity2, autoShow: Boolean) {
        // The guards run in order: no cities, cannot post, flag with full-screen intent, usage
        // limit, same day. Each one that stops the banner calls AdConfigReader.read() when
        // autoShow is true.
        val knownCount = CityRepository.getCities().size
        if (knownCount == 0) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (autoShow) {
                AdConfigReader.read()
            }
            return
        }

        val canPost = PushCenter.canPostNotifications()
        if (!canPost) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (autoShow) {
                AdConfigReader.read()
            }
            return
        }

        // Both conditions must hold to skip the banner. The flag alone, without full-screen intent
        // use, does not stop it.
        if (LocalStore.hasDefaultFlag() && NotificationHelper.canUseFullScreenIntent()) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (autoShow) {
                AdConfigReader.read()
            }
            return
        }

        val usageKey = StringDecoder.decode("", "")
        // Defaults to 0 when the counter has never been written.
        var usageCount = LocalStore.store.getInt(usageKey, 0)

        // Example: stored counts 0, 1 and 2 pass and become 1, 2 and 3. Once the count is 3, every
        // later call stops here.
        if (usageCount >= 3) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (autoShow) {
                AdConfigReader.read()
            }
            return
        }

        val nowMs = System.currentTimeMillis()

        // Compares the last banner time held in LocalStore with now, so the banner shows at most
        // once per calendar day as DateUtils2 defines it.
        if (DateUtils2.isSameDay(LocalStore.storedTimestamp, nowMs)) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (autoShow) {
                AdConfigReader.read()
            }
            return
        }

        // The counter and timestamp are saved before the dialog call, so they advance even when
        // host.bannerHelper is null and no dialog appears.
        usageCount++
        val usageCountKey = StringDecoder.decode("", "")
        LocalStore.store.putInt(usageCountKey, usageCount)
        // The in-memory value is updated along with the stored long, and the same-day check above
        // reads the in-memory value.
        LocalStore.storedTimestamp = nowMs
        val tsKey = StringDecoder.decode("", "")
        LocalStore.store.putLong(tsKey, nowMs)

        // autoShow is passed on to VisibilityHandler, which receives the dialog's Boolean result.
        host.bannerHelper?.showDialog(VisibilityHandler(autoShow) as (Boolean) -> Unit)
    }

    /**
     * Asks for the notification permission on Android 13+ and goes straight
     * to [prepareAlertDialog] on older versions.
     */
    fun requestNotificationPermission(host: HomeActivity2, reason: String, autoShow: Boolean) {
        // This is the same empty-city guard as in showAlertIfDue, so with no cities neither the
        // permission request nor the prompt happens.
        val knownCount = CityRepository.getCities().size
        if (knownCount == 0) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (autoShow) {
                AdConfigReader.read()
            }
            return
        }

        // API 33 is Android 13, the first level where posting notifications needs a runtime
        // permission. Older versions skip the request.
        if (Build.VERSION.SDK_INT >= 33) {
            // The result handler gets host, reason and autoShow, so the flow can continue after
            // the permission result.
            host.adHelper?.requestPermission(ToggleResultHandler(host, reason, autoShow) as (Boolean, Boolean) -> Unit)
        } else {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            prepareAlertDialog(host, reason, autoShow)
        }
    }


    /**
     * Handles the extras of a launch intent.
     * Returns false when a screen was opened from it, true otherwise.
     */
    fun routeIntent(host: HomeActivity2, data: Intent): Boolean {
        // An intent whose type extra matches goes straight to the bad-weather list, and none of
        // the later extras are read.
        val intentType = data.getStringExtra(StringDecoder.decode("", ""))
        if (intentType == StringDecoder.decode("", "")) {
            val cityIdStr = data.getStringExtra(StringDecoder.decode("", ""))
            // An id that does not parse falls back to 0
            val cityId: Long? = cityIdStr?.let {
                // Example: "12" gives 12, "x" gives 0, and a missing extra gives null.
                try {
                    it.toLong()
                } catch (e: Exception) {
                    0L
                }
            }
            val alertIndexStr = data.getStringExtra(StringDecoder.decode("", ""))
            try {
                alertIndexStr.toString().toInt()
            } catch (e: Exception) {
            }
            // Returns false because a screen was opened.
            BadWeatherListActivity.start(cityId, true)
            return false
        }

        // A missing extra gives code 0, which is then looked up by code in ChatTarget.all. An
        // unknown code returns true with nothing opened or cancelled.
        val actionCode = data.getIntExtra(StringDecoder.decode("", ""), 0)
        val actionTarget = ChatTarget.all.find { it.code == actionCode }
        if (actionTarget == null) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return true
        }

        // A pending job is cancelled only if one was stored under this code. The shortcut for the
        // code is removed in either case.
        PushCenter.pendingJobs.remove(actionCode)?.cancel(null)
        PushCenter.removeShortcut(actionCode)

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        // Analytics are logged only for real targets. Each flag is true only when its extra equals
        // exactly 1, and a missing extra counts as 0.
        if (actionTarget != ChatTarget.NONE) {
            val alreadyDismissed = 1 == data.getIntExtra(StringDecoder.decode("", ""), 0)
            val started = 1 == data.getIntExtra(StringDecoder.decode("", ""), 0)
            StringDecoder.compare("", actionTarget.value, false)
            StringDecoder.decode("", "")
            Analytics.logEventWithParams(
                StringDecoder.decode("", ""),
                Pair(StringDecoder.decode("", ""), if (alreadyDismissed) StringDecoder.decode("", "") else StringDecoder.decode("", "")),
                Pair(StringDecoder.decode("", ""), actionTarget.value),
                Pair(StringDecoder.decode("", ""), if (started) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
            )
            Analytics.logScreen(StringDecoder.decode("", ""), null)
            Telemetry.logEvent(StringDecoder.decode("", ""))
        }

        // A positive value launches the loader on GlobalScope, so it is not tied to the activity's
        // lifecycle. Zero or a missing extra launches nothing.
        val beginSec = data.getIntExtra(StringDecoder.decode("", ""), 0)
        if (beginSec > 0) {
            GlobalScope.launch(block = HomeDataLoadSuspend(beginSec, null) as suspend CoroutineScope.() -> Unit)
        }

        // Dispatch on the target's position in ChatTarget
        when (actionTarget.ordinal) {
            // Ordinal 0 dispatches on a second int extra. A missing extra gives 0, which falls to
            // else and returns true.
            0 -> {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                when (data.getIntExtra(StringDecoder.decode("", ""), 0)) {
                    1 -> {
                        // Every branch that needs an active city returns true without opening a
                        // screen when none is found.
                        val chat = CityRepository.findActiveCity() ?: return true
                        BadWeatherListActivity.start(chat.id)
                    }
                    2 -> {
                        val chat = CityRepository.findActiveCity() ?: return true
                        BadWeatherListActivity.start(chat.id)
                    }
                    3 -> {
                        Analytics.logEvent(StringDecoder.decode("", ""), null)
                        if (CityRepository.findActiveCity() == null) return true
                        // The active city is only checked for existence, and the screen opens with
                        // the default city's id, or 0 when there is none.
                        HourlyWeatherActivity.open(CityRepository.defaultCity?.id ?: 0L)
                    }
                    4 -> {
                        Analytics.logEvent(StringDecoder.decode("", ""), null)
                        val chat = CityRepository.findActiveCity() ?: return true
                        SevenDayWeatherActivity.open(-1, chat.id)
                    }
                    5 -> {
                        Analytics.logEvent(StringDecoder.decode("", ""), null)
                        val chat = CityRepository.findActiveCity() ?: return true
                        AirActivity.start(host, chat.id)
                    }
                    6 -> {
                        Analytics.logEvent(StringDecoder.decode("", ""), null)
                        SetUnitActivity.start()
                    }
                    7 -> {
                        Analytics.logEvent(StringDecoder.decode("", ""), null)
                        return true
                    }
                    8 -> {
                        Analytics.logEvent(StringDecoder.decode("", ""), null)
                        return true
                    }
                    else -> return true
                }
            }
            // These ordinals open no screen and report true.
            1, 2, 8, 9, 13, 14, 16, 17, 19, 20, 21 -> return true
            3 -> {
                val listMode = data.getIntExtra(StringDecoder.decode("", ""), 0)
                val listCityIdStr = data.getStringExtra(StringDecoder.decode("", ""))
                // Stays -1 when the extra is missing or not a number. Example: "7" gives 7, "abc"
                // gives -1.
                var listCityId = -1L
                if (listCityIdStr != null) {
                    try {
                        listCityId = listCityIdStr.toLong()
                    } catch (e: Exception) {
                    }
                }
                when (listMode) {
                    1, 2 -> {
                        // A lookup that fails, including one with -1, falls back to the active
                        // city. Only when both fail does it return true.
                        val chat = CityRepository.findCityById(listCityId)
                            ?: CityRepository.findActiveCity()
                            ?: return true
                        BadWeatherListActivity.start(chat.id)
                    }
                    else -> return true
                }
            }
            4, 5 -> {
                when (data.getIntExtra(StringDecoder.decode("", ""), 0)) {
                    1, 2 -> {
                        val chat = CityRepository.findActiveCity() ?: return true
                        BadWeatherListActivity.start(chat.id)
                    }
                    3 -> {
                        val extra = data.getStringExtra(StringDecoder.decode("", ""))
                        // Launched on the host's lifecycleScope, so the work ends with the
                        // activity. A null extra is passed as an empty string, and true is
                        // returned before the post runs.
                        host.lifecycleScope.launch { DelayedEventPost(host, extra.orEmpty()).execute() }
                        return true
                    }
                    4 -> {
                        SetUnitActivity.start()
                    }
                    else -> return true
                }
            }
            6, 7 -> {
                val chat = CityRepository.findActiveCity() ?: return true
                HourlyWeatherActivity.open(chat.id)
            }
            10 -> {
                val chat = CityRepository.findActiveCity() ?: return true
                IxvatixActivity.start(host, chat.id)
            }
            11, 12 -> {
                val chat = CityRepository.findActiveCity() ?: return true
                SevenDayWeatherActivity.open(-1, chat.id)
            }
            15 -> {
                val chat = CityRepository.findActiveCity() ?: return true
                AirActivity.start(host, chat.id)
            }
            18 -> {
                val locationSummary = data.getStringExtra(StringDecoder.decode("", ""))
                val chat = CityRepository.findActiveCity() ?: return true
                StationMapActivity.start(host, chat.id, locationSummary)
            }
        }
        // Also reached for any ordinal not listed above, in which case false is returned although
        // nothing was opened.
        return false
    }

}
