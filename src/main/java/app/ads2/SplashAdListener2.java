/*
 * Listens to splash ad events for one placement and drives the owning SplashAdapter. onAdLoaded
 * works out a price for the top ad, rejects a second load of a placement already marked loaded,
 * and otherwise records the price and hands the ad to the adapter's LoadState, which decides
 * whether to confirm or block it. Show, click, dismiss, timeout and no-fill events are passed to
 * the adapter, and a show also releases the load gate's deferred report.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h.bt;
import com.anythink.network.admob.AdmobATSplashAdapter;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;

import java.lang.reflect.Field;
import java.util.Map;

import app.location.DeferredAction;

public final class SplashAdListener2 implements ATSplashExListener {

    public final SplashAdapter host;
    public final String placementKey;

    public SplashAdListener2(SplashAdapter host, String placementKey) {
        this.host = host;
        this.placementKey = placementKey;
    }

    @Override
    public final void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
    }

    @Override
    public final void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
    }

    @Override
    public final void onAdShow(ATAdInfo atAdInfo) {
        SplashAdapter host2 = host;
        // Releasing first sends any pending unblock report before the show is tracked.
        host2.loadGate.release();
        host2.markShown();

        PriceInfo price = AdNetworkMapper.toPriceInfo(atAdInfo);
        host2.pricingTracker.trackShow(atAdInfo, price.price);
        host2.notifyShown(price);
    }

    @Override
    public final void onAdClick(ATAdInfo atAdInfo) {
        host.notifyClick();
    }

    @Override
    public final void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        SplashAdapter host2 = host;
        // Hides the splash container if the host has one, then reports a close with code 0.
        if (host2.container != null) {
            host2.container.setVisibility(View.GONE);
        }
        host2.notifyClosed(0);
    }

    @Override
    public final void onAdLoaded(boolean isTimeout) {
        double price;
        String str;
        SplashAdapter host2 = host;

        // Starts at zero so that a missing status or top ad gives a resolved price of 0.0.
        double extractedPrice = 0.0;
        ATAdStatusInfo statusInfo = host2.splashAd != null ? host2.splashAd.checkAdStatus() : null;
        ATAdInfo topInfo = statusInfo != null ? statusInfo.getATTopAdInfo() : null;

        if (topInfo != null) {
            extractedPrice = topInfo.getEcpm();
            int firmId = AdNetworkMapper.mapFirmId(topInfo.getNetworkFirmId());
            // For networks other than mapped id 4, price is 0.0 while extractedPrice keeps the top
            // ad's ecpm; only extractedPrice goes to onPriceResolved.
            if (firmId != 4) {
                price = 0.0;
            } else {
                // Read the bid price from the AdMob adapter's unit group info via reflection
                try {
                    Field aField = topInfo.getClass().getDeclaredField("a");
                    aField.setAccessible(true);
                    Object object = aField.get(topInfo);
                    if (object instanceof AdmobATSplashAdapter) {
                        AdmobATSplashAdapter splashAdapter = (AdmobATSplashAdapter) object;
                        bt groupInfo = splashAdapter.getUnitGroupInfo();
                        if (groupInfo != null) {
                            Field mField = groupInfo.getClass().getDeclaredField("M");
                            mField.setAccessible(true);
                            extractedPrice = mField.getDouble(groupInfo);
                        } else {
                            extractedPrice = 0.0;
                        }
                    } else {
                        extractedPrice = 0.0;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    extractedPrice = 0.0;
                }
                // Falls back in order: the reflected bid, then the host's default price, then an
                // estimate for the placement called with bounds 10.5 and 100.5; for example a
                // reflected 0.0 with defaultPrice 3.2 gives 3.2.
                if (!(extractedPrice > 0.0)) {
                    extractedPrice = host2.defaultPrice;
                    if (!(extractedPrice > 0.0)) {
                        extractedPrice = AdNetworkMapper.estimatePrice(topInfo.getPlacementId(), 10.5, 100.5);
                    }
                }
                price = extractedPrice;
            }
        } else {
            price = extractedPrice;
        }

        host2.onPriceResolved(extractedPrice);

        AdNetworkAdapter query = AdNetworkRegistry.INSTANCE.get(26);
        // The check uses placementKey while the add below uses host2.placementId, so a repeat is
        // caught only when the two match.
        if (query instanceof LoadedAdRegistry && ((LoadedAdRegistry) query).loadedKeys.contains(placementKey)) {
            host2.notifyFailure(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }

        if (topInfo != null) {
            Map<String, Object> extInfo = topInfo.getExtInfoMap();
            // String.valueOf turns a missing map or value into "null", which never equals "admob".
            str = String.valueOf(extInfo != null ? extInfo.get("custom") : null);
            // An ad tagged "admob" is not shown here: the cache key is applied, the host prepares,
            // and load failure 3 is reported.
            if (str.equals("admob")) {
                host2.applyCacheKey(host2.cacheKey);
                host2.onPrepare();
                host2.notifyFailure(3, "load failed custom");
                return;
            }

            AdNetworkAdapter cacheAdapter = AdNetworkRegistry.INSTANCE.get(26);
            if (cacheAdapter instanceof LoadedAdRegistry) {
                ((LoadedAdRegistry) cacheAdapter).loadedKeys.add(host2.placementId);
            }

            // Raw network firm id 2 keeps the resolved price; any other network uses its ecpm for
            // both the local price and the host.
            if (topInfo.getNetworkFirmId() == 2) {
                host2.setPrice(price);
            } else {
                price = topInfo.getEcpm();
                host2.setPrice(topInfo.getEcpm());
            }

            host2.pricingTracker.trackLoad(host2.slotInfo, topInfo, price);

            String fallbackPlacementId = host2.fallbackPlacementId;
            ATSplashAd splashAd = host2.splashAd;
            String cacheKey = host2.cacheKey;
            // Passed to startLoad as the callback to run if the load is blocked.
            DeferredAction onCleanup = new DeferredAction(host2, 2);
            host2.loadGate.startLoad(placementKey, fallbackPlacementId, splashAd, topInfo, cacheKey, price, host2, onCleanup);
        } else {
            // No top ad means nothing was loaded, reported as failure 2.
            host2.notifyFailure(2, "load failed");
        }
    }

    @Override
    public final void onAdLoadTimeout() {
        InterstitialListenerAdapter.resetProgress(host);
    }

    @Override
    public final void onNoAdError(AdError adError) {
        SplashAdapter host2 = host;
        InterstitialListenerAdapter.resetProgress(host2);
        // Default when the error or its code is missing or not a number; for example code "3001"
        // becomes 3001 and "abc" stays 100.
        int code = 100;
        try {
            String codeStr = adError != null ? adError.getCode() : null;
            if (codeStr != null) {
                code = Integer.parseInt(codeStr);
            }
        } catch (Exception ignored) {
        }
        host2.notifyFailure(code, adError != null ? adError.getDesc() : null);
    }
}
