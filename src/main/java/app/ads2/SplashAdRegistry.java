/*
 * A single shared AdManagerBase, built with id 5, whose createInstance wraps each placement id in
 * an AdSessionFactory bound to ChannelRegistry.channelE.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class SplashAdRegistry extends AdManagerBase {
    @NotNull
    public static final SplashAdRegistry DEFAULT = new SplashAdRegistry(5);

    @Override
    public final BiddingAdapter3 createInstance(String placementId) {
        return new AdSessionFactory(placementId, ChannelRegistry.channelE);
    }

    public SplashAdRegistry(int i) {
        super(i);
    }
}
