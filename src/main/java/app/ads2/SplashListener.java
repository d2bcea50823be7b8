/*
 * Forwards splash ad events for one placement to its SplashAdProvider. onAdLoaded rejects a
 * placement already in the AdCache registered under 22 and a response without an ad source id.
 * Otherwise it marks the ad unit as loaded, records its price through splashCache and passes it to
 * requestGate. onAdImpression later compares the shown price with that recorded one. Close, click,
 * load-failure and show-failure events map to the provider's notify methods.
 */
package app.ads2;

import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;

public final class SplashListener extends SplashAdListener {

    public final SplashAdProvider owner;

    public final String placementId;

    public SplashListener(SplashAdProvider owner, String placementId) {
        super();
        this.owner = owner;
        this.placementId = placementId;
    }

    @Override
    public final void onAdImpression(TPAdInfo info) {
        SplashAdProvider provider = owner;
        // The ad leaves the cache before the gate and the provider hear of the impression.
        provider.removeFromCache();
        provider.requestGate.onImpression();
        provider.notifyShown();
        AdConfigReader reader = AdConfigReader.INSTANCE;
        // The provider's bid price and the ad info are merged into one PriceInfo, whose price is
        // compared with the one saved by recordWinPrice at load time.
        PriceInfo result = AdConfigReader.toPriceInfo(provider.bidPrice, info);
        provider.splashCache.reportPriceComparison(result.price, info);
        provider.reportImpression(result);
    }

    @Override
    public final void onAdClicked(TPAdInfo info) {
        owner.notifyClicked();
    }

    @Override
    public final void onAdLoaded(TPAdInfo info, TPBaseAd ad) {
        AdNetworkRegistry registry = AdNetworkRegistry.INSTANCE;
        AdNetworkAdapter adapter = registry.getAdapter(22);
        // A placement already in loadedIds is reported as -10009 and is not loaded again.
        if ((adapter instanceof AdCache) && ((AdCache) adapter).loadedIds.contains(placementId)) {
            owner.notifyError(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        String adSourceId = info != null ? info.adSourceId : null;
        // An empty or missing ad source id counts as a failed load: the listener gets onFailed,
        // the provider is prepared again and error 3 is raised.
        if ((adSourceId == null) || adSourceId.length() == 0) {
            String extraText = owner.extraText;
            ((AdCallback) owner.listener).onFailed(extraText);
            owner.onPrepare();
            owner.notifyError(3, "load failed custom");
            return;
        }
        SplashAdProvider provider = owner;
        adapter = registry.getAdapter(22);
        if (adapter instanceof AdCache) {
            ((AdCache) adapter).loadedIds.add(provider.adUnitId);
        }
        double price;
        price = SplashAdProvider.extractPrice(provider, info);
        // Recording the price here is what lets onAdImpression report the price change later.
        provider.splashCache.recordWinPrice(provider.priority, info, price);
        String defaultConfig = provider.defaultConfig;
        String extraText = provider.extraText;
        AdapterFactory factory = new AdapterFactory(provider, 0);
        provider.requestGate.onLoaded(placementId, defaultConfig, info, extraText, price, provider, factory);
    }

    @Override
    public final void onAdLoadFailed(TPAdError error) {
        // A null error is reported with code 0 and a null message.
        int code = error != null ? error.getErrorCode() : 0;
        String errorMessage = error != null ? error.getErrorMsg() : null;
        owner.notifyError(code, errorMessage);
    }

    @Override
    public final void onAdClosed(TPAdInfo info) {
        SplashAdProvider provider = owner;
        // The containers are detached only when both exist, and both references are then cleared;
        // notifyClosed runs in every case.
        if (provider.contentContainer != null) {
            ViewGroup adContainer = provider.adContainer;
            if (adContainer != null) {
                adContainer.removeAllViews();
                ViewGroup contentContainer = provider.contentContainer;
                if (contentContainer != null) {
                    contentContainer.removeView(provider.adContainer);
                }
                provider.contentContainer = null;
                provider.adContainer = null;
            }
        }
        provider.notifyClosed(0);
    }

    @Override
    public final void onAdShowFailed(TPAdInfo info, TPAdError error) {
        SplashAdProvider provider = owner;
        provider.removeFromCache();
        int code = error != null ? error.getErrorCode() : 0;
        String errorMessage = error != null ? error.getErrorMsg() : null;
        provider.notifyShowFailed(code, errorMessage);
    }
}
