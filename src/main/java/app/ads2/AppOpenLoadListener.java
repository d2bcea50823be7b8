package app.ads2;

import app.model.AdItem;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;

public final class AppOpenLoadListener implements PAGAppOpenAdLoadListener {
    public final PangleAppOpenAdapter owner;
    public final AdItem loadCallback;

    public AppOpenLoadListener(String adId, PangleAppOpenAdapter pangleAppOpenAdapter, AdItem adItem) {
        this.owner = pangleAppOpenAdapter;
        this.loadCallback = adItem;
    }

    @Override
    public final void onAdLoaded(PAGAppOpenAd ad) {
        PangleAppOpenAdapter adapter = this.owner;
        if (ad != null && ad.getMediaExtraInfo() != null) {
            double defaultPrice = 0.0d;
            Double priceValue = 0.0d;
            try {
                // A price that is not a Double throws ClassCastException, which is swallowed and
                // leaves the 0.0 default; a missing entry gives null and also ends at 0.
                priceValue = (Double) ad.getMediaExtraInfo().get("price");
            } catch (Exception ignored) {
            }
            double price = priceValue != null ? priceValue.doubleValue() : defaultPrice;
            // Prices below 1e-10, including zero and negatives, leave revenue untouched; a price
            // of 0.05, for example, is recorded in USD.
            if (!(price < 1.0E-10d)) {
                adapter.setRevenue(price);
                AdItem adItem = this.loadCallback;
                if (adItem != null) {
                    adItem.revenueInfo = new AdConfig2(price, "USD", "", new AdInteractionAdapter(ad, 0), 16);
                }
            }
        }
        // The ad is stored and readiness signalled even when no price was found.
        adapter.appOpenAd = ad;
        adapter.notifyCode(6);
        adapter.notifyDismissState();
    }

    @Override
    public final void onError(int p0, String p1) {
        this.owner.notifyError(p0, p1);
    }
}
