/*
 * Adapts a Facebook Audience Network rewarded video to the shared adapter callbacks. sendEvent
 * creates the ad with the event string as its placement id and loads it with a bid token taken
 * from the parameters. The inner listener maps SDK events to inherited methods: load sends code 11
 * then ready, close goes through closeOnce, completion calls onCompleted(1). destroy releases the
 * ad and clears the reference.
 */
package app.ads2;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

// 应用场景:激励视频广告
public final class RewardedVideoAdapter extends AdapterBase {
    // 声明变量
    public RewardedVideoAd rewardedVideoAd; // 激励视频广告
    // 构造方法
    public RewardedVideoAdapter(AdListenerAdapter sink, boolean loadResult) {
        // Both arguments go straight to the base adapter.
        super(sink, loadResult);
    }
    @Override
    public final void pause(){
        // ignore
    }
    // 加载广告
    @Override
    public final void sendEvent(@NotNull String event, @NotNull HashMap parameters) {
        // The new ad replaces any earlier one held in rewardedVideoAd.
        Context context = AdSdkContext.getContext();
        RewardedVideoAd rewardedAd = new RewardedVideoAd(context, event);
        this.rewardedVideoAd = rewardedAd;
        try {
            // A missing parameter becomes the text "null" through String.valueOf rather than
            // throwing.
            String bidToken = String.valueOf(parameters.get("B4ndkeFZd"));
            RewardedVideoAd.RewardedVideoLoadAdConfig config = rewardedAd.buildLoadAdConfig().withBid(bidToken).withAdListener(new RewardedListener()).withFailOnCacheFailureEnabled(true).build();
            rewardedAd.loadAd(config);
        } catch (Throwable th) {
            // Any error while building the config or starting the load is reported as -10007.
            reportError(-10007,"ERROR_LOAD_EXCEPTION");
        }
    }
    // 销毁广告
    @Override
    public final void destroy() {
        RewardedVideoAd rewardedAd = rewardedVideoAd;
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        // Cleared so that isReady3 returns true after destroy.
        rewardedVideoAd = null;
    }
    // 广告对象为空时返回 true
    @Override
    public final boolean isReady3() {
        // True when no ad object is held, i.e. before sendEvent or after destroy.
        return rewardedVideoAd == null;
    }
    //  --------------------  RewardedListener   -----------------------
    public final class RewardedListener implements RewardedVideoAdListener {
        // 广告点击回调
        @Override
        public final void onAdClicked(@NotNull Ad ad) {
            notifyClick();
        }
        // 广告加载成功回调
        @Override
        public final void onAdLoaded(@NotNull Ad ad) {
            // Code 11 is sent before ready.
            notifyCode(11);
            notifyReady();
        }
        // 广告错误回调
        @Override
        public final void onError(@NotNull Ad ad, @NotNull AdError adError) {
            int code = adError.getErrorCode();
            String message = adError.getErrorMessage();
            reportError(code,message);
        }
        // 广告展示回调
        @Override
        public final void onLoggingImpression(@NotNull Ad ad) {
            // Impressions are tracked through the inherited trackImpression.
            trackImpression();
        }
        // 广告关闭回调
        @Override
        public final void onRewardedVideoClosed() {
            // Closes with reason 0 through the inherited closeOnce.
            closeOnce(0);
        }
        // 广告播放完后回调
        @Override
        public final void onRewardedVideoCompleted() {
            ((AdCallback) target).onCompleted(1);
        }
    }
}
