/*
 * Handles the dismissal of a consent form. It checks whether the ConsentManager's consent
 * information allows ad requests. It runs com.applovin.impl.B0_2 with true only when there was no
 * error and ads may be requested. In every case it passes a result code to
 * AdCacheProvider.deliverResult.
 */
package app.ads2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.advert.AdConsentHelper;
import app.common.AdCacheProvider;

public final class ConsentFormResultListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentManager consentHolder;

    public final Activity activity;

    public final AdConsentHelper callback;

    public ConsentFormResultListener(ConsentManager consentHolder, Activity activity, AdConsentHelper callback) {
        this.consentHolder = consentHolder;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        ConsentManager holder = consentHolder;
        Activity activity = this.activity;
        AdConsentHelper callback = this.callback;
        // Read once before both branches, so the B0_2 step and the success code use the same
        // answer.
        boolean canRequestAds = holder.consentInformation.canRequestAds();

        if (error == null) {
            if (canRequestAds) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                new com.applovin.impl.B0_2(defaultSharedPreferences, true, callback).run();
            }
        }
        int errorCode;
        // Form errors -1 and 1 to 4 map to -205 and -201 to -204, and other errors map to -200.
        // Without an error, 200 means ads can be requested and -200 that they cannot, so -200
        // covers both an unknown error and a refusal.
        if (error != null) {
            if (error.getErrorCode() == -1) {
                errorCode = -205;
            } else if (error.getErrorCode() == 1) {
                errorCode = -201;
            } else if (error.getErrorCode() == 2) {
                errorCode = -202;
            } else if (error.getErrorCode() == 3) {
                errorCode = -203;
            } else if (error.getErrorCode() == 4) {
                errorCode = -204;
            } else {
                errorCode = -200;
            }
        } else {
            if (canRequestAds) {
                errorCode = 200;
            } else {
                errorCode = -200;
            }
        }
        AdCacheProvider.deliverResult(errorCode, callback);
    }
}
