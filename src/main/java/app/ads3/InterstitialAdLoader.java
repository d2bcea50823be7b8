/*
 * Interstitial loader that hands its format and controller to AdLoader unchanged.
 */
package app.ads3;

import app.ads2.AdShowController;

public final class InterstitialAdLoader extends AdLoader {
    public InterstitialAdLoader(int adFormat, AdShowController AdsShowHelper) {
        super(adFormat, AdsShowHelper);
    }
}
