/*
 * Pangle interstitial load listener that either stores the loaded ad on its InterstitialAdLoader
 * and triggers result dispatch, or forwards the error code and message to the loader's failure
 * path.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;

public final class InterstitialLoadListener2 implements PAGInterstitialAdLoadListener {
    public final InterstitialAdLoader owner;

    public InterstitialLoadListener2(String placementId, InterstitialAdLoader interstitialAdLoader) {
        this.owner = interstitialAdLoader;
    }

    @Override
    public final void onAdLoaded(PAGInterstitialAd ad) {
        InterstitialAdLoader interstitialAdLoader = this.owner;
        // Stored before dispatchLoadResult runs, so the owner already holds the ad.
        interstitialAdLoader.interstitialAd = ad;
        interstitialAdLoader.dispatchLoadResult();
    }

    @Override
    public final void onError(int code, String message) {
        // The SDK's code and message are passed through unchanged.
        this.owner.onLoadFailed(code, message);
    }
}
