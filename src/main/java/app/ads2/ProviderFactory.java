/*
 * Shared instance, built with 2, that makes an AdFactory for each given id, tied to
 * ChannelRegistry.channelC with a final argument of 0.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class ProviderFactory extends AdManagerBase {
    @NotNull
    public static final ProviderFactory INSTANCE = new ProviderFactory(2);

    @Override
    public final BiddingAdapter3 createInstance(String str) {
        return new AdFactory(str, ChannelRegistry.channelC, 0);
    }

    public ProviderFactory(int i) {
        super(i);
    }
}
