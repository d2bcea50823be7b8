/*
 * Native loader; only forwards format and controller to the AdLoader constructor.
 */
package app.ads3;

import app.ads2.AdShowController;

public final class NativeAdLoader extends AdLoader {
    public NativeAdLoader(int adFormat, AdShowController AdsShowHelper) {
        super(adFormat, AdsShowHelper);
    }
}
