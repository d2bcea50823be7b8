// Stand-in for Google UMP (com.google.android.ump.ConsentForm): the form type and its dismissed listener; no form is ever loaded here.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);
}
