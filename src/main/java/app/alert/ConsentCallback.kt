package app.alert

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ads2.ConsentManager
import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import inform.Analytics

class ConsentCallback(val owner: Any?, val data: Any?) : ActivityResultCallback<ActivityResult>,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener
{
    // Cut: activateAppAsync, Facebook SDK internal code (com.facebook.internal app settings, its user
    // settings and crash-shield wrappers, a once-per-process SDK task); nothing in the app calls it.

    override fun onActivityResult(result: ActivityResult)
    {
        val activity = owner as BaseLocaleActivity<*>
        if (activity.isFinishing || activity.isDestroyed) return
        val request = data as PermissionRequester
        if (NotificationHelper.canUseFullScreenIntent())
        {
            Analytics.log(StringDecoder.decode("", ""), null)
            request.confirm()
        }
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    {
        val consentManager = owner as ConsentManager
        // Cut: the mediation SDK's consent report (app.ads2.AdEventReporter.logConsentResult), SDK internal.
        consentManager.consentForm = consentForm
        consentManager.isLoaded = false
    }
}
