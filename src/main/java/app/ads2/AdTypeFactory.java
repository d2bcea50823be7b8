/*
 * Shared manager built with type id 3 whose createInstance returns a new AdFactory for the given
 * provider id, on channelB, with the constant 1.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class AdTypeFactory extends AdManagerBase {
    @NotNull
    public static final AdTypeFactory INSTANCE = new AdTypeFactory(3);

    @Override
    public BiddingAdapter3 createInstance(String providerId) {
        return new AdFactory(providerId, AdChannel.channelB, 1);
    }

    public AdTypeFactory(int typeId) {
        super(typeId);
    }
}
