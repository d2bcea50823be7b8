/*
 * Show controller for interstitial sessions, tied to the shared provider factory and interstitial
 * channel; a show failure marks the placement's session closed with the error and code 2.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class InterstitialShowController extends AdShowController<InterstitialSession> {
    public InterstitialShowController() {
        this("");
    }

    @Override
    public final void onShowFailed(@NotNull String error) {
        AdSessionManager.markClosed(placementId, error, 2);
    }

    public InterstitialShowController(@NotNull String placementId) {
        super(placementId, ProviderFactory.INSTANCE, ChannelRegistry.interstitialChannel);
    }
}
