/*
 * Receives PAG interstitial load results and passes them to an InterstitialAdLoader. On a load, it
 * reads the price from the ad's media extras and records it on the loader, and also on the
 * config's bid result when a config was given. It then hands the ad over and signals success. Load
 * errors are forwarded with their code and message unchanged.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;

public final class InterstitialLoadListener implements PAGInterstitialAdLoadListener {
    public final InterstitialAdLoader listener;
    public final AdSdkModels.AdConfigSet info;

    public InterstitialLoadListener(String str, InterstitialAdLoader interstitialAdLoader, AdSdkModels.AdConfigSet adConfigSet) {
        this.listener = interstitialAdLoader;
        this.info = adConfigSet;
    }

    @Override // com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
    public final void onAdLoaded(PAGInterstitialAd ad) {
        InterstitialAdLoader interstitialAdapter = this.listener;
        if (ad != null && ad.getMediaExtraInfo() != null) {
            double fallback = 0.0;
            Double price = 0.0;
            // A price value that is not a Double fails the cast, and price stays at 0.0.
            try {
                price = (Double) ad.getMediaExtraInfo().get("price");
            } catch (Exception e) {
                // keep the default price
            }
            double value = price != null ? price.doubleValue() : fallback;

            // Prices below 1e-10, including the 0.0 default, are not recorded. A price of 0.35,
            // for example, is set on the loader and wrapped in a USD bid result.
            if (!(value < 1.0E-10d)) {
                interstitialAdapter.setPrice(value);
                AdSdkModels.AdConfigSet adConfigSet = this.info;
                if (adConfigSet != null) {
                    adConfigSet.bidResult = new AdConfig2(value, "USD", "", new BidResultHandler(ad, 0), 16);
                }
            }
        }

        // These three steps run even when ad is null or had no price, so the loader always gets
        // onLoadSuccess from this path.
        interstitialAdapter.ad = ad;
        interstitialAdapter.setNetworkType(6);
        interstitialAdapter.onLoadSuccess();
    }

    @Override // com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
    public final void onError(int code, String str) {
        this.listener.onLoadFailed(code, str);
    }
}
