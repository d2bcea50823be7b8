/*
 * Starts Pangle rewarded-ad loads for a slot according to an extras map. When the map has a
 * non-empty value under one key, that value becomes the request's ad string and
 * RewardedLoadListener handles the result. Otherwise a plain request is made with
 * RewardedLoadListener2, which also receives any AdItem found under "ad_info". Readiness always
 * reports false, and destroy and pause do nothing.
 */
package app.ads2;

import app.admodel.AdItem;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class PangleRewardedLoader extends AdapterBase {
    public PangleRewardedLoader(AdListenerAdapter adListenerAdapter, boolean enabled) {
        super(adListenerAdapter, enabled);
    }

    @Override
    public final void sendEvent(@NotNull String slotId, @NotNull HashMap extras) {
        // Any non-null value is converted with toString; a value whose string is "" falls through
        // to the plain request.
        Object item = extras.get("B4ndkeFZd");
        if (item != null) {
            String adString = item.toString();
            if (adString != null && adString.length() > 0) {
                PAGRewardedRequest rewardedRequest = new PAGRewardedRequest();
                // The key is read a second time; because the check above passed, the "" fallback
                // only applies if the map changed in between.
                Object item2 = extras.get("B4ndkeFZd");
                String requestAdString;
                if (item2 == null || (requestAdString = item2.toString()) == null) {
                    requestAdString = "";
                }
                rewardedRequest.setAdString(requestAdString);
                PAGRewardedAd.loadAd(slotId, rewardedRequest, new RewardedLoadListener(slotId, this));
                return;
            }
        }
        Object adInfo = extras.get("ad_info");
        // A value under "ad_info" that is not an AdItem becomes null.
        AdItem adItem = adInfo instanceof AdItem ? (AdItem) adInfo : null;
        PAGRewardedRequest rewardedRequest2 = new PAGRewardedRequest();
        PAGRewardedAd.loadAd(slotId, rewardedRequest2, new RewardedLoadListener2(slotId, this, adItem));
    }

    @Override
    public final boolean isReady3() {
        return false;
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void pause() {
    }
}
