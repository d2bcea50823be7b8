/*
 * Relays a Pangle banner load result to its adapter: a loaded ad is stored on the adapter before
 * ready is signalled, and a failure passes the SDK's code and message to reportError.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;

// Banner 广告加载回调
public final class BannerLoadCallback implements PAGBannerAdLoadListener {
    public final PangleBannerAdapter adHolder;
    // 构造方法
    public BannerLoadCallback(String unitId, PangleBannerAdapter adHolder) {
        this.adHolder = adHolder;
    }

    // 广告加载成功回调
    @Override
    public final void onAdLoaded(PAGBannerAd t) {
        // Stored before notifyReady so that listeners reacting to ready already find the ad on the
        // adapter.
        adHolder.admob=t;
        adHolder.notifyReady();
    }

    // 广告加载失败回调
    @Override
    public final void onError(int code, String message) {
       this.adHolder.reportError(code,message);
    }
}
