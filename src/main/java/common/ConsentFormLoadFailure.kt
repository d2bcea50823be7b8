package common

import app.ads2.ConsentManager
import app.consent.ConsentCallback
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** The consent form did not load: reports the error and ends the request. */
class ConsentFormLoadFailure(
    private val consentManager: ConsentManager,
    private val callback: ConsentCallback,
) : UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(formError: FormError) {
        callback.onResult(false, formError, false)
        consentManager.isLoaded = false
    }
}
