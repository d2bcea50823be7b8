package update

import app.ads2.ConsentManager
import app.consent.ConsentCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import common.ConsentFormLoadFailure
import form.ConsentFormLoaded
import shared.EventConfig
import shared.EventType

/**
 * The consent information is up to date: keeps when, and whether ads may be requested; when they
 * may not, loads the consent form (as EventRelay.onConsentInfoUpdateSuccess does).
 */
class ConsentUpdateSuccess(
    private val consentManager: ConsentManager,
    private val callback: ConsentCallback,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        val canRequestAds = consentManager.consentInformation.canRequestAds()
        consentManager.isShowing = !canRequestAds
        // isLoading: the information has been updated; isLoaded: a request is running
        consentManager.isLoading = true
        consentManager.lastRequestTime = System.currentTimeMillis()
        if (!EventConfig.registry.isEnabled(EventType.EVENT_C)) {
            ConsentCallback.log("", null)
        }
        if (canRequestAds) {
            callback.onResult(false, null, false)
            consentManager.isLoaded = false
            return
        }
        UserMessagingPlatform.loadConsentForm(
            consentManager.context,
            ConsentFormLoaded(consentManager, callback),
            ConsentFormLoadFailure(consentManager, callback)
        )
    }
}
