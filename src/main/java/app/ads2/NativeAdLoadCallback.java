/*
 * Relays a Pangle native load result: a positive "price" in the ad's media extra info is reported
 * as revenue and attached to the bid config as a USD bid. The ad is then stored, and a null ad is
 * reported as no fill, otherwise code 6 and ready are sent.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;

// 原生广告加载回调
public final class NativeAdLoadCallback implements PAGNativeAdLoadListener {
    public final NativeAdAdapter adHolder;
    public final AdSdkModels.AdConfigSet bidInfo;
    // 构造方法
    public NativeAdLoadCallback(String unitId, NativeAdAdapter adHolder, AdSdkModels.AdConfigSet bidInfo) {
        this.adHolder = adHolder;
        this.bidInfo = bidInfo;
    }

    // 广告加载成功回调
    @Override
    public final void onAdLoaded(PAGNativeAd feedAd) {
        NativeAdAdapter adManager = this.adHolder;
        if (feedAd != null && feedAd.getMediaExtraInfo() != null) {
            double revenue = 0.0;
            try {
                // The price must be a Double; any other type throws, the error is ignored and
                // revenue stays 0.
                Object obj = feedAd.getMediaExtraInfo().get("price");
                if (obj != null) {
                    revenue = ((Double) obj).doubleValue();
                }
            } catch (Exception ignored) {}
            // Values below 1e-10 are skipped, e.g. 0.0 is ignored while 0.5 is reported; NaN
            // passes because the comparison is false.
            if (!(revenue < 1.0E-10d)) {
                adManager.reportRevenue(revenue);
                AdSdkModels.AdConfigSet adConfigSet = bidInfo;
                if (adConfigSet != null) {
                    // The bid config is replaced only when bid info was supplied, and its
                    // callbacks go through a CallbackForwarder wrapping this ad.
                    adConfigSet.bidConfig = new AdConfig2(revenue, "USD", "", new CallbackForwarder(feedAd), 16);
                }
            }
        }
        // Stored even when null, before the no-fill check below.
        adManager.nativeAd=feedAd;
        if(feedAd ==null){
            adManager.reportError(-1,"feedAdListener loaded success .but ad no fill ");
            return;
        }
        // Code 6 is sent before ready.
        adManager.notifyCode(6);
        adManager.notifyReady();
    }

    // 广告加载失败回调
    @Override
    public final void onError(int code, String message) {
       this.adHolder.reportError(code,message);
    }
}
