/*
 * Waits for the consent manager to be ready, then on the main thread picks one outcome for the
 * callback. It either reports that ads may be requested (201), shows the consent form, or reports
 * one of three failure codes.
 */
package app.ads2

import android.app.Activity
import app.advert.AdConsentHelper
import app.consent.ConsentFlow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AdRetryCoroutine(
    private val consentManager: ConsentManager,
    private val callback: AdConsentHelper,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        var elapsedTime = 0L
        // Polls every 500 ms, for at most 8 seconds, until the consent state is ready.
        while (elapsedTime < 8000) {
            delay(500)
            elapsedTime += 500
            // The loop stops once the info is updated and either no form is needed or the form has
            // already been loaded.
            if (consentManager.isInfoUpdated && (!consentManager.isFormAvailable || consentManager.consentForm != null)) {
                break
            }
        }

        // If 8 seconds pass with the info never updated, no form and a live activity, the result
        // is -206. A finishing or destroyed activity gives -207, unless ads can already be
        // requested.
        withContext(Dispatchers.Main) {
            if (consentManager.consentInformation.canRequestAds()) {
                ConsentFlow.notifyResult(201, callback)
            } else if (!activity.isFinishing && !activity.isDestroyed) {
                if (consentManager.consentForm != null) {
                    ConsentFlow.showForm(consentManager, activity, callback)
                } else if (consentManager.isInfoUpdated) {
                    ConsentFlow.notifyResult(-205, callback)
                } else {
                    ConsentFlow.notifyResult(-206, callback)
                }
            } else {
                ConsentFlow.notifyResult(-207, callback)
            }
        }
    }
}
