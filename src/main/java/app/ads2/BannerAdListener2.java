/*
 * Bridges TradPlus banner callbacks to a BannerAdapter. Clicks, closes and failures are forwarded
 * directly, while load and impression events also update the adapter's price, cache holder and
 * load gate. On load it consults the Pangle initializer registered under id 22 and rejects a
 * placement already in its active set; otherwise it marks the placement, parses the price, stores
 * the ad and hands it to the load gate together with a follow-up action.
 */
package app.ads2;

import app.actions.ActionRunnable;
import app.kt.ResultKt;
import app.kt.ResultWrapper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;

import kotlin.Unit;

public final class BannerAdListener2 extends BannerAdListener {
    public final BannerAdapter adapter;
    public final String placementId;

    public BannerAdListener2(BannerAdapter bannerAdapter, String placementId) {
        this.adapter = bannerAdapter;
        this.placementId = placementId;
    }

    @Override
    public final void onAdClicked(TPAdInfo adInfo) {
        this.adapter.onClicked();
    }

    @Override
    public final void onAdClosed(TPAdInfo adInfo) {
        this.adapter.onClosed(0);
    }

    @Override
    public final void onAdImpression(TPAdInfo adInfo) {
        // On impression the order is: evict from the cache, release the load gate, notify, then
        // record and report the show using the price kept from the load step.
        this.adapter.evictFromCache();
        this.adapter.loadGate.release();
        this.adapter.notifyImpression();
        BannerAdapter bannerAdapter = this.adapter;
        PriceInfo priceInfo = AdConfigReader.buildInfo(bannerAdapter.price, adInfo);
        bannerAdapter.cacheHolder.record(priceInfo.price, adInfo);
        bannerAdapter.reportShow(priceInfo);
    }

    @Override
    public final void onAdLoadFailed(TPAdError adError) {
        // A null error is reported as code 0 with a null message.
        this.adapter.onLoadFailed(adError != null ? adError.getErrorCode() : 0, adError != null ? adError.getErrorMsg() : null);
    }

    @Override
    public final void onAdLoaded(TPAdInfo adInfo) {
        Object outcome;
        // A placement id already in the active set is reported as failure -10009, and nothing is
        // stored or passed to the gate.
        AdNetworkAdapter adNetworkAdapterLookup = AdNetworkRegistry.instance.lookup(22);
        if ((adNetworkAdapterLookup instanceof PangleSdkInitializer) && ((PangleSdkInitializer) adNetworkAdapterLookup).activeKeys.contains(this.placementId)) {
            this.adapter.onLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        // Adding the placement here makes a later load for the same id hit the rejection above.
        AdNetworkAdapter adNetworkAdapterLookup2 = AdNetworkRegistry.instance.lookup(22);
        if (adNetworkAdapterLookup2 instanceof PangleSdkInitializer) {
            ((PangleSdkInitializer) adNetworkAdapterLookup2).activeKeys.add(this.placementId);
        }
        // Stays 0.0 when adInfo is null or when parsing or the price update throws.
        double price = 0.0;
        if (adInfo != null) {
            ResultWrapper.Companion companion = ResultWrapper.companion;
            // A failure is captured as a result value and its stack trace printed, so a bad price
            // does not stop the ad from being stored.
            try {
                double parsedPrice = AdConfigReader.instance.parsePrice(adInfo);
                this.adapter.price = parsedPrice;
                this.adapter.onPriceUpdate(parsedPrice);
                // the price is only kept when the whole update succeeded
                price = parsedPrice;
                outcome = Unit.INSTANCE;
            } catch (Throwable failure) {
                ResultWrapper.Companion companion2 = ResultWrapper.companion;
                outcome = ResultKt.createFailure(failure);
            }
            Throwable error = ResultWrapper.exceptionOrNull(outcome);
            if (error != null) {
                error.printStackTrace();
            }
        }
        // Runs even when adInfo is null, in which case it stores a zero price.
        this.adapter.cacheHolder.store(this.adapter.adType, adInfo, price);
        BannerAdapter bannerAdapter = this.adapter;
        String extraData = bannerAdapter.extraData;
        String extraTag = bannerAdapter.extraTag;
        // Passes the placement, the adapter's extra data and tag, the ad info and the price to the
        // load gate, along with an ActionRunnable bound to the adapter.
        this.adapter.loadGate.tryLoad(this.placementId, extraData, adInfo, extraTag, price, this.adapter, new ActionRunnable(this.adapter, 2));
    }

    @Override
    public final void onAdShowFailed(TPAdError adError, TPAdInfo adInfo) {
        // The ad is evicted from the cache before the show failure is reported.
        this.adapter.evictFromCache();
        this.adapter.onShowFailed(adError != null ? adError.getErrorCode() : 0, adError != null ? adError.getErrorMsg() : null);
    }
}
