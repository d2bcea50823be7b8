package app.ads2;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.nativead.NativeAdListener;

import kotlin.Unit;

public final class NativeAdEventListener2 extends NativeAdListener {
    public final String adId;
    public final TPNativeAdapter adapter;

    public NativeAdEventListener2(String adId, TPNativeAdapter adapter) {
        this.adId = adId;
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(TPAdInfo adInfo) {
        this.adapter.notifyClick();
    }

    @Override
    public final void onAdClosed(TPAdInfo adInfo) {
        this.adapter.closeOnce(0);
    }

    @Override
    public final void onAdImpression(TPAdInfo adInfo) {
        // The ad leaves the cache, and the engine is released and the impression announced, before
        // the price result is built from mBidPrice.
        TPNativeAdapter nativeAdapter = this.adapter;
        nativeAdapter.removeFromCache();
        nativeAdapter.mLoadEngine.release();
        nativeAdapter.notifyImpression();
        PriceInfo priceInfo = AdConfigReader.buildPriceInfo(nativeAdapter.mBidPrice, adInfo);
        nativeAdapter.mTracker.trackImpression(priceInfo.priceResult, adInfo);
        nativeAdapter.notifyResult(priceInfo);
    }

    @Override
    public final void onAdLoadFailed(TPAdError p0) {
        int errorCode;
        String errorMsg;
        TPNativeAdapter nativeAdapter = this.adapter;
        // A null error still reaches the adapter, as code 0 with a null message.
        if (p0 != null) {
            errorCode = p0.getErrorCode();
        } else {
            errorCode = 0;
        }
        if (p0 != null) {
            errorMsg = p0.getErrorMsg();
        } else {
            errorMsg = null;
        }
        nativeAdapter.notifyError(errorCode, errorMsg);
    }

    @Override
    public final void onAdLoaded(TPAdInfo adInfo, TPBaseAd p1) {
        TPNativeAdapter nativeAdapter = this.adapter;
        // Only an AdCache instance is checked; any other cache type lets the load through.
        AdCache2 cache = AdNetworkRegistry.INSTANCE.getCache(22);
        // The same ad id must not be delivered twice
        if ((cache instanceof AdCache) && ((AdCache) cache).loadedIds.contains(this.adId)) {
            nativeAdapter.notifyError(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        // The cache is fetched again so that the adapter's unit id can be recorded as loaded.
        AdCache2 cacheAfterCheck = AdNetworkRegistry.INSTANCE.getCache(22);
        if (cacheAfterCheck instanceof AdCache) {
            ((AdCache) cacheAfterCheck).loadedIds.add(nativeAdapter.mAdUnitId);
        }
        // The price stays 0 when adInfo is null or reading the price throws; the error's stack
        // trace is printed and loading continues.
        double price = 0.0d;
        if (adInfo != null) {
            Object result;
            try {
                double value = AdConfigReader.INSTANCE.getPrice(adInfo);
                nativeAdapter.mBidPrice = value;
                nativeAdapter.setRevenue(value);
                price = value;
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = p5.p_2.a(th);
            }
            Throwable error = p5.o_2.a(result);
            if (error != null) {
                error.printStackTrace();
            }
        }
        // The load is tracked with whatever price was resolved and then handed to the load engine
        // together with a BannerCallback of kind 1.
        nativeAdapter.mTracker.trackLoad(nativeAdapter.adSlot, adInfo, price);
        String mAdType = nativeAdapter.mAdType;
        String mExtraInfo = nativeAdapter.mExtraInfo;
        BannerCallback bannerCallback = new BannerCallback(nativeAdapter, 1);
        nativeAdapter.mLoadEngine.load(this.adId, mAdType, adInfo, mExtraInfo, price, nativeAdapter, bannerCallback);
    }

    @Override
    public final void onAdShowFailed(TPAdError p0, TPAdInfo adInfo) {
        int errorCode;
        String errorMsg;
        // The ad is removed from the cache before the show failure is reported.
        this.adapter.removeFromCache();
        TPNativeAdapter nativeAdapter = this.adapter;
        if (p0 != null) {
            errorCode = p0.getErrorCode();
        } else {
            errorCode = 0;
        }
        if (p0 != null) {
            errorMsg = p0.getErrorMsg();
        } else {
            errorMsg = null;
        }
        nativeAdapter.reportError(errorCode, errorMsg);
    }
}
