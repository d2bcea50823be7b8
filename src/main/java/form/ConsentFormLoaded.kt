package form

import app.ads2.ConsentManager
import app.consent.ConsentCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform

/** The consent form has loaded: keeps it for its showing and ends the request. */
class ConsentFormLoaded(
    private val consentManager: ConsentManager,
    private val callback: ConsentCallback,
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        consentManager.consentForm = consentForm
        callback.onResult(true, null, false)
        consentManager.isLoaded = false
    }
}
