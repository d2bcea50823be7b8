/*
 * Relays TradPlus splash ad events for one placement to its SplashAdProvider. A load first guards
 * against a repeat load through the placement set of the AdCache registered under 22. It then
 * records the price and submits the ad through the provider's request gate. Impression, failure
 * and close events clear cache entries or views before the outcome is passed to the provider.
 */
package app.ads2;

import callbacks.ProviderCallback;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;

public final class SplashListener2 extends SplashAdListener {
    public final SplashAdProvider provider;
    public final String placementId;

    public SplashListener2(SplashAdProvider provider, String placementId) {
        this.provider = provider;
        this.placementId = placementId;
    }

    @Override
    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
        // 同一广告位重复加载时直接报错
        if (AdRegistry.INSTANCE.getAdapter(22) instanceof AdCache adc) {
            if (adc.placements.contains(placementId)) {
                // Error -10009 ends the load here, so no price is recorded and nothing is
                // submitted.
                provider.notifyFailure(-10009, "ERROR_LOAD_TWICE_ERROR");
                return;
            }
        }

        // If the adapter under 22 is not an AdCache, there is neither a guard nor a registration
        // and the load goes on.
        if (AdRegistry.INSTANCE.getAdapter(22) instanceof AdCache adc) {
            adc.placements.add(provider.adUnitId);
        }

        // The price is read once here and used for both the cache record and the submitted
        // request.
        double price = SplashAdProvider.extractPrice(provider, tpAdInfo);
        provider.splashCache.recordLoad(provider.placementId, tpAdInfo, price);

        provider.requestGate.submit(
                placementId, provider.defaultConfig, tpAdInfo, provider.extraText, price, provider,
                new ProviderCallback(provider, 1)
        );
    }

    @Override
    public void onAdImpression(TPAdInfo tpAdInfo) {
        provider.removeFromCache();

        AdCache2.remove(this.placementId);

        provider.requestGate.clear();
        provider.markShown();

        // 上报展示
        PriceInfo priceInfo = AdConfigReader.readPrice(provider.priceConfig, tpAdInfo);
        provider.splashCache.recordImpression(priceInfo.value, tpAdInfo);
        provider.reportImpression(priceInfo);
    }

    @Override
    public void onAdLoadFailed(TPAdError error) {
        AdCache2.remove(this.placementId);

        // A null error is reported as code 0 with a null message.
        int errorCode = error != null ? error.getErrorCode() : 0;
        String errorMsg = error != null ? error.getErrorMsg(): null;
        provider.notifyFailure(errorCode, errorMsg);
    }

    @Override
    public void onAdShowFailed(TPAdInfo tpAdInfo, TPAdError tpAdError) {
        // A show failure clears the provider cache and the AdCache2 entry but, unlike an
        // impression, leaves the request gate alone.
        provider.removeFromCache();

        AdCache2.remove(this.placementId);

        int errorCode = tpAdError != null ? tpAdError.getErrorCode() : 0;
        String errorMsg = tpAdError != null ? tpAdError.getErrorMsg(): null;
        provider.notifyShowFailure(errorCode, errorMsg);
    }

    // 点击：只转发
    @Override
    public void onAdClicked(TPAdInfo info) {
        provider.notifyClick();
    }

    @Override
    public void onAdClosed(TPAdInfo info) {
        // Views are detached only when both containers are set. Dismiss state 0 is sent in every
        // case.
        boolean hasContainer = (provider.contentContainer != null && provider.adContainer != null);

        if (hasContainer) {
            // 清理广告内容
            provider.adContainer.removeAllViews();

            // 移除容器
            provider.contentContainer.removeView(provider.adContainer);

            // 释放引用
            provider.contentContainer = null;
            provider.adContainer = null;
        }

        provider.notifyDismissState(0);
    }


}
