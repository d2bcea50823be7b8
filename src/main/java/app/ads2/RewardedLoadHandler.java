/*
 * Receives the rewarded load outcome for one placement and writes it into the RewardedAdapter. On
 * success it stores the ad and its ad source id, works out a price from the adapter's priceFactor
 * and the extracted or cached revenue, and hands everything to the adapter's reporter. On failure
 * it records the factor when one is set and reports the error code.
 */
package app.ads2;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadHandler extends RewardedAdLoadCallback {

    public final RewardedAdapter adapter;
    public final String placementId;

    public RewardedLoadHandler(RewardedAdapter adapter, String placementId) {
        super();
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAdapter adapter = this.adapter;
        adapter.rewardedAd = rewardedAd;

        // Each missing link among ad, response info, adapter info and source id falls back to an
        // empty string.
        String adSourceId;
        if (rewardedAd != null) {
            ResponseInfo adResponseInfo = rewardedAd.getResponseInfo();
            if (adResponseInfo != null) {
                AdapterResponseInfo adapterInfo = adResponseInfo.getLoadedAdapterResponseInfo();
                if (adapterInfo != null) {
                    String adSrcId = adapterInfo.getAdSourceId();
                    if (adSrcId != null) {
                        adSourceId = adSrcId;
                    } else {
                        adSourceId = "";
                    }
                } else {
                    adSourceId = "";
                }
            } else {
                adSourceId = "";
            }
        } else {
            adSourceId = "";
        }
        adapter.adString = adSourceId;

        RevenueExtractor revenueExtractor = adapter.revenueExtractor;
        ResponseInfo responseInfo = rewardedAd.getResponseInfo();
        revenueExtractor.extractRevenue(placementId, adSourceId, responseInfo);
        double serverRevenue;
        // Revenue extracted from the response is used first; without it, the price cached for the
        // placement is used.
        Double extractedRevenue = revenueExtractor.revenue;
        if (extractedRevenue != null) {
            serverRevenue = extractedRevenue.doubleValue();
        } else {
            serverRevenue = PriceCache.getPriceForAd(placementId);
        }

        double price;
        // A factor above 1e-9 counts as set, and the larger of factor and server revenue becomes
        // the price: factor 2.0 with revenue 1.5 gives 2.0, and with revenue 3.0 gives 3.0.
        if (adapter.priceFactor > 1.0E-9d) {
            RevenueCache.setBidPrice(adapter.priceFactor, placementId);
            price = adapter.priceFactor;
            if (price > serverRevenue) {
                adapter.setPrice(price);
            } else {
                adapter.setPrice(serverRevenue);
                price = serverRevenue;
            }
        } else {
            // With no factor set, revenue at or below 1e-9 is reported as price 0.0 and setPrice
            // is not called.
            if (serverRevenue > 1.0E-9d) {
                adapter.setPrice(serverRevenue);
            } else {
                serverRevenue = 0.0;
            }
            price = serverRevenue;
        }
        String extraText = adapter.extraText;
        String adString = adapter.adString;
        String defaultConfig = adapter.defaultConfig;
        adapter.reporter.report(placementId, extraText, rewardedAd, adString, defaultConfig, price, adapter);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        RewardedAdapter adapter = this.adapter;
        // A set factor is stored through RevenueCache.setEcpm before the error is passed on.
        if (adapter.priceFactor > 1.0E-9d) {
            RevenueCache.setEcpm(adapter.priceFactor, placementId);
        }
        adapter.notifyError(loadAdError.getCode(), loadAdError.getMessage());
    }
}
