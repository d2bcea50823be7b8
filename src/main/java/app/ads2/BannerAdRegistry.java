/*
 * A single shared AdManagerBase, built with id 1, whose createInstance wraps each placement id in
 * an AdapterBidFactory bound to ChannelRegistry.channelA.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class BannerAdRegistry extends AdManagerBase {
    @NotNull
    public static final BannerAdRegistry INSTANCE = new BannerAdRegistry(1);

    @Override
    public final BiddingAdapter3 createInstance(String placementId) {
        return new AdapterBidFactory(placementId, ChannelRegistry.channelA);
    }

    public BannerAdRegistry(int i) {
        super(i);
    }
}
