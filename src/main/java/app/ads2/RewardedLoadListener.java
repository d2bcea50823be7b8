/*
 * Passes Pangle rewarded-ad load results to PangleRewardedLoader. Success calls onLoaded without
 * handing over the ad, and errors forward the code and message to notifyFailure. The constructor's
 * String argument is not stored.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;

public final class RewardedLoadListener implements PAGRewardedAdLoadListener {
    public final PangleRewardedLoader owner;

    public RewardedLoadListener(String str, PangleRewardedLoader loader) {
        this.owner = loader;
    }

    @Override // com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
    public final void onAdLoaded(PAGRewardedAd ad) {
        InterstitialListenerAdapter owner = this.owner;
        owner.onLoaded();
    }

    @Override // com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
    public final void onError(int code, String message) {
        this.owner.notifyFailure(code, message);
    }
}
