/*
 * Pairs an interstitial adapter with the campaign list loaded for it, both held by reference in
 * final fields.
 */
package app.ads2;

import java.util.List;

public final class AdHolder2 {
    public final List campaigns;
    public final InterstitialListenerAdapter ad;

    public AdHolder2(InterstitialListenerAdapter interstitialListenerAdapter, List list) {
        this.ad = interstitialListenerAdapter;
        this.campaigns = list;
    }
}
