/*
 * Receives preload outcomes for one app-open unit and reports them to its AppOpenAdController. A
 * failure passes the SDK error code and message on. A success sets a price, then notifies code 4
 * and the dismiss state. Exhaustion of the preloaded ads triggers nothing.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;

public final class AppOpenPreloadCallback extends PreloadCallbackV2 {
    public final String adUnitId;
    public final AppOpenAdController controller;

    public AppOpenPreloadCallback(String str, AppOpenAdController appOpenAdController) {
        this.adUnitId = str;
        this.controller = appOpenAdController;
    }

    @Override
    public final void onAdFailedToPreload(String str, AdError adError) {
        this.controller.notifyFailure(adError.getCode(), adError.getMessage());
    }

    @Override
    public final void onAdPreloaded(String str, ResponseInfo responseInfo) {
        double dPriceForAd = PriceCache.getPriceForAd(this.adUnitId);
        // Fall back to a default price when none is cached for this unit
        if (dPriceForAd <= 0.0d) {
            dPriceForAd = 800.0d;
        }
        // For example, a cached price of 0 or below stores 800.0, while a cached 1200.0 is stored
        // unchanged; the price is set before the two notifications run.
        this.controller.setPrice(dPriceForAd);
        this.controller.notifyCode(4);
        this.controller.notifyDismissState();
    }

    @Override
    public final void onAdsExhausted(String str) {
    }
}
