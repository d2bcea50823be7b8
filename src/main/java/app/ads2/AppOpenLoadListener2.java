package app.ads2;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;

public final class AppOpenLoadListener2 implements PAGAppOpenAdLoadListener {
    public final PangleAppOpenAdapter owner;

    /**
     * Only the owner is kept.
     */
    public AppOpenLoadListener2(String key, PangleAppOpenAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int code, String msg) {
        owner.notifyFailure(code, msg);
    }

    @Override
    public final void onAdLoaded(PAGAppOpenAd ad) {
        // The ad is stored before notifyLoaded, so listeners can use it right away.
        owner.appOpenAd = ad;
        owner.notifyLoaded();
    }
}
