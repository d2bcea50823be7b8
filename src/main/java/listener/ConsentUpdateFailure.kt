package listener

import app.ads2.ConsentManager
import app.consent.ConsentCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * The consent information could not be updated: reports the error and ends the request.
 * [kind] 2 is the splash's request.
 */
class ConsentUpdateFailure(
    private val kind: Int,
    private val consentManager: ConsentManager,
    private val callback: ConsentCallback,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        when (kind) {
            2 -> {
                callback.onResult(false, formError, false)
                consentManager.isLoaded = false
            }
        }
    }
}
