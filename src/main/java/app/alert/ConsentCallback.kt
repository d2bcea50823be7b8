package app.alert

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ads2.AdEventReporter
import app.ads2.ConsentManager
import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import guard.SafeGuard
import inform.Analytics
import sdk.SdkCore
import sdk.UserSettings
import tasks.OneShotTask

class ConsentCallback(val owner: Any?, val data: Any?) : ActivityResultCallback<ActivityResult>,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener
{
    fun activateAppAsync()
    {
        val applicationId = data as String
        if (SafeGuard.isBlocked(OneShotTask::class.java)) return
        val settings = owner as com.facebook.internal.m_2?
        try {
            var collectionEnabled = false
            val settingEnabled = settings != null && settings.g
            if (!SafeGuard.isBlocked(UserSettings::class.java))
            {
                try {
                    UserSettings.ensureInitialized()
                    collectionEnabled = UserSettings.collectionSetting.isEnabled()
                } catch (t: Throwable) {
                    SafeGuard.report(UserSettings::class.java, t)
                }
            }
            if (settingEnabled && collectionEnabled)
            {
                if (SafeGuard.isBlocked(OneShotTask)) return
                try {
                    // runs at most once per process
                    if (OneShotTask.started) return
                    OneShotTask.started = true
                    SdkCore.executor().execute { OneShotTask.start(applicationId) }
                } catch (t: Throwable) {
                    SafeGuard.report(OneShotTask, t)
                }
            }
        } catch (t: Throwable) {
            SafeGuard.report(OneShotTask::class.java, t)
        }
    }

    override fun onActivityResult(result: ActivityResult)
    {
        val activity = owner as BaseLocaleActivity
        if (activity.isFinishing || activity.isDestroyed) return
        val request = data as FullScreenIntentRequest
        if (NotificationHelper.canUseFullScreenIntent())
        {
            Analytics.log(StringDecoder.decode("", ""), null)
            request.pin()
        }
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    {
        val consentManager = owner as ConsentManager
        val reporter = data as AdEventReporter
        consentManager.consentForm = consentForm
        reporter.logConsentResult(result = true, error = null, throttled = false)
        consentManager.isLoaded = false
    }
}
