/*
 * Implements the Google Mobile Ads mediation app-open interface by keeping the load callback it is
 * constructed with. The configuration argument is not kept, and showAd takes a context but
 * performs no action in this class, so any load or show outcome must come from code holding
 * loadCallback.
 */
package app.ads2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;

public final class AppOpenAdAdapter implements MediationAppOpenAd {

    public final MediationAdLoadCallback loadCallback;

    public AppOpenAdAdapter(
            @NonNull MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration,
            @NonNull
                    MediationAdLoadCallback<
                                    MediationAppOpenAd, MediationAppOpenAdCallback>
                            mediationAdLoadCallback) {
        this.loadCallback = mediationAdLoadCallback;
    }

    @Override
    public final void showAd(@NonNull Context context) {}
}
