/*
 * Handles PAG banner load results for one PangleBannerAdapter. On success it reads an optional
 * price from the ad's media extra info, reports that price and attaches bid info to the config. It
 * then stores the ad and signals status 6 followed by loaded. On error it forwards the code and
 * message as a failure.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;

import model.AdConfigSet;

public final class BannerLoadListener implements PAGBannerAdLoadListener {

    public final PangleBannerAdapter adapter;
    public final AdConfigSet config;

    /**
     * The string argument is not kept.
     */
    public BannerLoadListener(String str, PangleBannerAdapter pangleBannerAdapter, AdConfigSet adConfigSet) {
        this.adapter = pangleBannerAdapter;
        this.config = adConfigSet;
    }

    @Override
    public final void onAdLoaded(PAGBannerAd pAGBannerAd) {
        double price;
        PAGBannerAd ad = pAGBannerAd;
        PangleBannerAdapter pangleBannerAdapter = this.adapter;
        if (ad != null && ad.getMediaExtraInfo() != null) {
            try {
                Object obj = ad.getMediaExtraInfo().get("price");
                // A missing "price" entry gives 0.0, as does a value that is not a Double, whose
                // failing cast the catch absorbs.
                price = obj != null ? ((Double) obj).doubleValue() : 0.0d;
            } catch (Exception unused) {
                price = 0.0d;
            }
            // Prices below 1e-10, zero included, are neither reported nor stored. A price of 2.5
            // is reported and stored as USD bid info whose listener is a kind 5 AdListenerAdapter2
            // wrapping this banner ad.
            if (!(price < 1.0E-10d)) {
                pangleBannerAdapter.reportPrice(price);
                AdConfigSet adConfigSet = this.config;
                if (adConfigSet != null) {
                    adConfigSet.bidInfo = new AdConfig2(price, "USD", "", new AdListenerAdapter2(ad, 5), 16);
                }
            }
        }
        // The ad is stored and the load signalled even when no price was found or ad is null.
        pangleBannerAdapter.bannerAd = ad;
        pangleBannerAdapter.notifyStatus(6);
        pangleBannerAdapter.notifyLoaded();
    }

    @Override
    public final void onError(int i, String errMsg) {
        PangleBannerAdapter pangleBannerAdapter = this.adapter;
        pangleBannerAdapter.notifyFailure(i, errMsg);
    }
}
