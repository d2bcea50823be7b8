package app.consent

import app.concurrent.StringDecoder
import com.google.android.ump.FormError
import inform.Analytics
import shared.EventConfig
import shared.EventType

/**
 * Reports how the splash's consent request ended, as an ad-test event with the result's code
 * (the role of the mediation SDK's AdEventReporter.logConsentResult / sendAdTest, which stay out
 * of the build with the SDK's internals).
 */
class ConsentCallback {

    /**
     * Consent gives 100, no consent and no error 102, error code -1 gives 101, codes 1 to 4 give
     * -101 to -104 (-105 to -108 when [debug]), any other code -100.
     */
    fun onResult(hasConsent: Boolean, error: FormError?, debug: Boolean) {
        val code = when {
            hasConsent -> 100
            error == null -> 102
            error.errorCode == -1 -> 101
            error.errorCode in 1..4 -> -100 - error.errorCode - (if (debug) 4 else 0)
            else -> -100
        }
        if (!EventConfig.registry.isEnabled(EventType.EVENT_C)) {
            log(StringDecoder.decode("", ""), listOf(StringDecoder.decode("", "") to code.toString()))
        }
    }

    companion object {
        /** Sends the ad-test event [name] with its values, if any. */
        @JvmStatic
        fun log(name: String, values: List<Pair<String, String>>?) {
            Analytics.log(name, values?.toMap())
        }
    }
}
