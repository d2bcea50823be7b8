/*
 * Rewarded loader that forwards its format and controller to AdLoader unchanged.
 */
package app.ads3;

import app.ads2.AdShowController;

public final class RewardedAdLoader extends AdLoader {
    public RewardedAdLoader(int adFormat, AdShowController AdsShowHelper) {
        super(adFormat, AdsShowHelper);
    }
}
