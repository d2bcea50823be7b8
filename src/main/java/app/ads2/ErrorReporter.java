package app.ads2;

import org.jetbrains.annotations.NotNull;

// Banner show controller that reports errors through AdEventReporter
public final class ErrorReporter extends AdShowController<BannerSession> {
    @Override
    public final void onError(@NotNull String adSdkName) {
        // The SDK name goes out under this controller's ad unit id.
        AdEventReporter.sendShouldShow(this.adId, adSdkName, 1);
    }

    public ErrorReporter() {
        // The no-argument form passes an empty ad unit to the full constructor.
        this("");
    }

    public ErrorReporter(@NotNull String adUnit) {
        super(adUnit, BannerAdRegistry.INSTANCE, ChannelRegistry.channelA);
    }
}
