/*
 * Supplies AdSession2 as the session type that AdLoader creates, passing config, price and
 * listener through unchanged.
 */
package app.ads2;

import app.adsdkmodels.AdConfigSet;

public final class AdSessionFactory extends AdLoader {
    public AdSessionFactory(String tag, AdPreloadCache cacheStore) {
        super(tag, cacheStore);
    }

    @Override // app.ads2.AdLoader
    public final AdSession3 createSession(AdConfigSet config, double price, AdEventListener2 adListener) {
        return new AdSession2(config, price, adListener);
    }
}
