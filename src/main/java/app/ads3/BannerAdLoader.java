/*
 * Banner loader; passes its format and controller straight to AdLoader.
 */
package app.ads3;

import app.ads2.AdShowController;

public final class BannerAdLoader extends AdLoader {
    public BannerAdLoader(int adFormat, AdShowController AdsShowHelper) {
        super(adFormat, AdsShowHelper);
    }
}
