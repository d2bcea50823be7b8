/*
 * Receives the Google Mobile Ads preload callbacks for exhaustion, preload failure and successful
 * preload, and does nothing in any of them.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;

public final class PreloadCallbacks extends PreloadCallbackV2 {

    @Override
    public final void onAdsExhausted(String adUnitId) {
    }

    @Override
    public final void onAdFailedToPreload(String adUnitId, AdError error) {
    }

    @Override
    public final void onAdPreloaded(String adUnitId, ResponseInfo responseInfo) {
    }
}
