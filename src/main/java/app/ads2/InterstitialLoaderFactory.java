/*
 * AdManager subclass whose factory method wraps each AdItem, price and listener in a new
 * AdLoaderWrapper; the name and preload cache are handed to the superclass.
 */
package app.ads2;

import app.admodel.AdItem;

public final class InterstitialLoaderFactory extends AdManager {
    @Override
    public final AdSession3 createLoader(AdItem adItem, double price, AdEventListener2 adEventListener2) {
        return new AdLoaderWrapper(adItem, price, adEventListener2);
    }

    public InterstitialLoaderFactory(String name, AdPreloadCache adPreloadCache) {
        super(name, adPreloadCache);
    }
}
