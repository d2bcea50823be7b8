/*
 * Handles the result of a Pangle rewarded ad load for a PangleRewardedLoader. On success it reads
 * a price from the ad's media extra info; when that price is positive, it stores it on the loader
 * and attaches a USD bid record to the ad info. In either case it then notifies code 6 and the
 * dismiss state. On error it passes the SDK code and message to notifyFailure.
 */
package app.ads2;

import admodel.AdConfigSet;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;

public final class RewardedLoadListener2 implements PAGRewardedAdLoadListener {
    public final AdConfigSet adInfo;
    public final PangleRewardedLoader listener;

    public RewardedLoadListener2(String str, PangleRewardedLoader pangleRewardedLoader, AdConfigSet adConfigSet) {
        this.listener = pangleRewardedLoader;
        this.adInfo = adConfigSet;
    }

    @Override
    public final void onAdLoaded(PAGRewardedAd ad) {
        AdOwner adOwner = this.listener;
        adOwner.getClass();
        if (ad != null && ad.getMediaExtraInfo() != null) {
            double dDoubleValue = 0.0d;
            Object obj2 = null;
            try {
                // A price entry of another type fails the cast and is caught, which leaves the
                // price at 0.
                obj2 = (Double) ad.getMediaExtraInfo().get("price");
            } catch (Exception unused) {
            }
            if (obj2 != null) {
                dDoubleValue = ((Number) obj2).doubleValue();
            }
            // Prices below 1e-10, including the default 0 and negative values, set nothing; for
            // example, 0.35 is stored on the loader and attached as the bid.
            if (!(dDoubleValue < 1.0E-10d)) {
                adOwner.setPrice(dDoubleValue);
                AdConfigSet adConfigSet = this.adInfo;
                if (adConfigSet != null) {
                    adConfigSet.bidInfo = new AdConfig2(dDoubleValue, "USD", "", new AdListenerAdapter2(ad, 1), 16);
                }
            }
        }
        // Readiness is reported even when the ad is null or no price was found.
        adOwner.notifyCode(6);
        adOwner.notifyDismissState();
    }

    @Override
    public final void onError(int i2, String str) {
        this.listener.notifyFailure(i2, str);
    }
}
