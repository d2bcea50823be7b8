/*
 * Receives preload results for a rewarded ad placement and passes them to its RewardedLoader: a
 * success sets a price and a ready code, and a failure sends the error code and message.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;

public final class PreloadCallback extends PreloadCallbackV2 {

    public final String placementId;
    public final RewardedLoader loader;

    public PreloadCallback(String placementId, RewardedLoader loader) {
        this.placementId = placementId;
        this.loader = loader;
    }

    @Override
    public final void onAdPreloaded(String s, ResponseInfo responseInfo) {
        // A cached price of zero or less is replaced by 1000.0; for example a missing entry read
        // as 0.0 becomes 1000.0, while 2.5 is kept.
        double price = PriceCache.getPriceForAd(placementId);
        RewardedLoader loader = this.loader;
        loader.setPrice(price <= 0.0 ? 1000.0d : price);
        loader.notifyCode(4);
        loader.notifyDismissState();
    }

    @Override
    public final void onAdFailedToPreload(String s, AdError adError) {
        int code = adError.getCode();
        String message = adError.getMessage();
        loader.notifyFailure(code, message);
    }

    @Override
    public final void onAdsExhausted(String s) {
    }
}
