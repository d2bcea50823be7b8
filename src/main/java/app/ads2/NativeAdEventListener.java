/*
 * Forwards native ad events from the AnyThink SDK to a CityStoreOwner: a click becomes
 * notifyClicked, and an impression becomes notifyImpression plus price reporting. The video and
 * deeplink callbacks are accepted and ignored.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;

public final class NativeAdEventListener implements ATNativeEventExListener {
    public final CityStoreOwner host;

    public NativeAdEventListener(CityStoreOwner cityStoreOwner) {
        this.host = cityStoreOwner;
    }

    @Override // com.anythink.nativead.api.ATNativeEventExListener
    public final void onAdClicked(ATNativeAdView aTNativeAdView, ATAdInfo aTAdInfo) {
        this.host.notifyClicked();
    }

    @Override // com.anythink.nativead.api.ATNativeEventExListener
    public final void onAdImpressed(ATNativeAdView aTNativeAdView, ATAdInfo aTAdInfo) {
        CityStoreOwner cityStoreOwner = this.host;
        // The impression is counted before the info check, so it is recorded even when the ad info
        // is null. Price reporting needs the info and is skipped in that case.
        cityStoreOwner.notifyImpression();
        if (aTAdInfo != null) {
            // The price is mapped once and used twice: its price field goes to the error reporter
            // together with the raw info, and the whole PriceInfo goes to reportPrice.
            PriceInfo priceInfo = AdNetworkMapper.toPriceInfo(aTAdInfo);
            cityStoreOwner.errorReporter.reportImpression(aTAdInfo, priceInfo.price);
            cityStoreOwner.reportPrice(priceInfo);
        }
    }

    @Override // com.anythink.nativead.api.ATNativeEventExListener
    public final void onAdVideoEnd(ATNativeAdView aTNativeAdView) {
    }

    @Override // com.anythink.nativead.api.ATNativeEventExListener
    public final void onAdVideoProgress(ATNativeAdView aTNativeAdView, int i) {
    }

    @Override // com.anythink.nativead.api.ATNativeEventExListener
    public final void onAdVideoStart(ATNativeAdView aTNativeAdView) {
    }

    @Override // com.anythink.nativead.api.ATNativeEventExListener
    public final void onDeeplinkCallback(ATNativeAdView aTNativeAdView, ATAdInfo aTAdInfo, boolean z) {
    }
}
