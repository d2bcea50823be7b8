/*
 * Facebook native ad listener that forwards clicks, loads, errors and impressions to a
 * NativeBannerAdHolder and ignores media-download events.
 */
package app.ads2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class NativeAdCallback implements NativeAdListener {
    public final NativeBannerAdHolder owner;

    public NativeAdCallback(String placementId, NativeBannerAdHolder nativeBannerAdHolder) {
        this.owner = nativeBannerAdHolder;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        this.owner.onClicked();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // On load the holder is notified with code 11 before the load result is dispatched.
        this.owner.notifyCode(11);
        this.owner.dispatchLoadResult();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // The code and message are read from the SDK error and passed to the holder's failure
        // path.
        int errorCode = adError.getErrorCode();
        String errorMessage = adError.getErrorMessage();
        this.owner.onLoadFailed(errorCode, errorMessage);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        this.owner.notifyImpression();
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }
}
