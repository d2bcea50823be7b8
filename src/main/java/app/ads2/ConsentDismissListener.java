/*
 * Handles the dismissal of a consent form. It runs com.applovin.impl.B0_2 with the default shared
 * preferences, false and the callback, then maps the form error to a code for
 * AdConsentHelper.handleErrorCode.
 */
package app.ads2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.advert.AdConsentHelper;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;

    public final AdConsentHelper callback;

    public ConsentDismissListener(Activity activity, AdConsentHelper callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        Activity activity = this.activity;
        AdConsentHelper callback = this.callback;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // This step runs before the code is computed, whether or not the form reported an error.
        new com.applovin.impl.B0_2(defaultSharedPreferences, false, callback).run();

        // Form error codes 1 to 4 become -301 to -304, any other error becomes -300, and no error
        // becomes 300.
        int code;
        if (error != null) {
            code = error.getErrorCode();
            if (code == 1) {
                code = -301;
            } else if (error.getErrorCode() == 2) {
                code = -302;
            } else if (error.getErrorCode() == 3) {
                code = -303;
            } else if (error.getErrorCode() == 4) {
                code = -304;
            } else {
                code = -300;
            }
        } else {
            code = 300;
        }
        callback.handleErrorCode(code);
    }
}
