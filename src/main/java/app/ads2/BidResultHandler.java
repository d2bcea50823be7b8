/*
 * Sends bid win and loss notices for one ad object, with label choosing how that object is
 * treated. Label 0 treats it as a PAGInterstitialAd and uses its win and loss calls. Any other
 * label treats it as an AdMarkupHolder and fires HTTP GETs to its URLs, with prices filled in by
 * the network's BidUrlFormatter. Win prices are the own price times a random factor in [0.5, 1.0).
 * Loss prices are the winner's price or, with no winner, the loser's price times [1.0, 1.8).
 */
package app.ads2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;

import kotlin.random.Random;

import app.adsdkmodels.AdConfigSet;
import app.util.CommonUtils;

public final class BidResultHandler implements AdapterCallback {
    /**
     * Decides the cast of adObject. A label that does not match the object's type fails with
     * ClassCastException.
     */
    public final int label;
    public final Object adObject;

    public BidResultHandler(Object obj, int i) {
        this.label = i;
        this.adObject = obj;
    }

    @Override
    public final void onAdReady(AdConfigSet adData) {
        int i = this.label;
        switch (i) {
            case 0:
                // The Pangle win is always reported at 0.0, whatever adData holds.
                Double price = 0.0d;
                ((PAGInterstitialAd) this.adObject).win(price);
                return;
            default:
                AdMarkupHolder markupHolder = (AdMarkupHolder) this.adObject;
                String adm = markupHolder.getSourceName();
                // Null URLs become empty, so the length checks below skip them.
                if (adm == null) {
                    adm = "";
                }
                String token = markupHolder.getToken();
                if (token == null) {
                    token = "";
                }
                // With no adData, or no formatter for its network, the raw URLs are requested
                // unchanged.
                if (adData == null) {
                    if (adm.length() > 0) {
                        HttpGetSender.sendGetRequest(adm);
                    }
                    if (token.length() > 0) {
                        HttpGetSender.sendGetRequest(token);
                    }
                    return;
                }
                AdNetworkRegistry registry = AdNetworkRegistry.instance;
                BidUrlFormatter adapter = registry.find(adData.networkId);
                if (adapter == null) {
                    if (adm.length() > 0) {
                        HttpGetSender.sendGetRequest(adm);
                    }
                    if (token.length() > 0) {
                        HttpGetSender.sendGetRequest(token);
                    }
                    return;
                }
                double price2 = adData.price;
                // Example: a price of 4.0 with factor 0.75 gives 3.0, which is used for both the
                // bid macro and the win macro.
                double randomBetween = Random.Default.nextDouble(0.5d, 1.0d);
                double adjusted = randomBetween * price2;
                if (adm.length() > 0) {
                    String replaced = adapter.replaceBidMacros(adjusted, adm);
                    // An empty formatted URL sends nothing. EmptyBiddingStrategy, for instance,
                    // always returns an empty string.
                    if (replaced.length() > 0) {
                        HttpGetSender.sendGetRequest(replaced);
                    }
                }
                if (token.length() > 0) {
                    String replaced = adapter.replaceWinMacros(adjusted, token);
                    if (replaced.length() > 0) {
                        HttpGetSender.sendGetRequest(replaced);
                    }
                }
                return;
        }
    }

    @Override
    public final void onAdShowRequest(AdConfigSet loser, AdConfigSet selected, BidLossReason reason) {
        double adjusted;
        Object obj = this.adObject;
        int i = this.label;
        switch (i) {
            case 0:
                String lossReason;
                // BID_WIN_NOT_SHOW maps to "2", INTERNAL or TIMEOUT to "1", and every other
                // reason, null included, to "102".
                if (reason == BidLossReason.BID_WIN_NOT_SHOW) {
                    lossReason = "2";
                } else if (reason == BidLossReason.INTERNAL || reason == BidLossReason.TIMEOUT) {
                    lossReason = "1";
                } else {
                    lossReason = "102";
                }
                PAGClientBidding bidding = (PAGInterstitialAd) obj;
                if (selected != null) {
                    Double price = selected.price;
                    int networkId = selected.networkId;
                    String networkName = CommonUtils.adNetworkName(networkId);
                    // Ids 4 and 11 override the name from CommonUtils.
                    if (networkId == 4) {
                        networkName = "admob";
                    } else if (networkId == 11) {
                        networkName = "fan";
                    }
                    bidding.loss(price, lossReason, networkName);
                } else {
                    // With no winner, the loss is reported at 0 with an empty network name.
                    bidding.loss(0.0d, lossReason, "");
                }
                return;
            default:
                AdMarkupHolder markupHolder = (AdMarkupHolder) obj;
                // TextUtils.isEmpty treats both null and empty as absent, and then nothing is
                // sent.
                if (!TextUtils.isEmpty(markupHolder.getAdSourceId())) {
                    // With no loser, or no formatter for its network, the raw URL is sent
                    // unchanged.
                    if (loser == null) {
                        HttpGetSender.sendGetRequest(markupHolder.getAdSourceId());
                        return;
                    }
                    AdNetworkRegistry registry = AdNetworkRegistry.instance;
                    BidUrlFormatter adapter = registry.find(loser.networkId);
                    if (adapter == null) {
                        HttpGetSender.sendGetRequest(markupHolder.getAdSourceId());
                        return;
                    }
                    // Example: with no winner, a loser price of 2.0 and factor 1.5 give a loss
                    // price of 3.0.
                    if (selected != null) {
                        adjusted = selected.price;
                    } else {
                        double basePrice = loser.price;
                        double randomBetween = Random.Default.nextDouble(1.0d, 1.8d);
                        adjusted = basePrice * randomBetween;
                    }
                    String url = adapter.replaceLossMacros(markupHolder.getAdSourceId(), adjusted, reason);
                    // An empty formatted URL sends no request.
                    if (url.length() > 0) {
                        HttpGetSender.sendGetRequest(url);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
