/*
 * Builds ad sessions for an AdManager. The kind value fixed at construction chooses the session
 * type, and every session gets the same item, threshold and listener.
 */
package app.ads2;

import admodel.AdConfigSet;

public final class AdFactory extends AdManager {
    public final int kind;

    @Override // app.ads2.AdManager
    public AdSession3 createAd(AdConfigSet item, double threshold, AdEventListener2 listener) {
        // kind 0 gives a PreloadSession. Every other value, negatives included, falls to the
        // default branch and gives a FullscreenSession.
        switch (kind) {
            case 0:
                PreloadSession session = new PreloadSession(item, threshold, listener);
                return session;

            default:
                FullscreenSession session2 = new FullscreenSession(item, threshold, listener);
                return session2;
        }
    }

    public AdFactory(String key, AdConfig adConfig, int i) {
        super(key,adConfig);
        this.kind = i;
    }
}
