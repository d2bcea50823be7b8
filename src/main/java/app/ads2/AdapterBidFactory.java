package app.ads2;

import adconfig.AdConfigSet;

/**
 * AdManager subclass whose createBean builds a BannerSession from the given config set, price
 * value and event listener.
 */
public final class AdapterBidFactory extends AdManager {
    public AdapterBidFactory(String str, AdPreloadCache adPreloadCache) {
        super(str, adPreloadCache);
    }

    @Override // app.ads2.AdManager
    public final AdSession3 createBean(AdConfigSet adConfigSet, double d, AdEventListener2 adEventListener2) {
        return new BannerSession(adConfigSet, d, adEventListener2);
    }
}
