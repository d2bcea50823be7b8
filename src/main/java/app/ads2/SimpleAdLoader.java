/*
 * Show controller for FullscreenSession ads, built on AdTypeFactory.INSTANCE and
 * ChannelRegistry.channelB. The no-argument form uses an empty ad id, and errors go to
 * AdEventReporter.sendShouldShow with 3.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class SimpleAdLoader extends AdShowController<FullscreenSession> {

    public SimpleAdLoader(@NotNull String adId) {
        super(
                adId,
                AdTypeFactory.INSTANCE,
                ChannelRegistry.channelB
        );
    }

    public SimpleAdLoader() {
        this("");
    }

    @Override
    public final void onError(@NotNull String str) {
        AdEventReporter.sendShouldShow(this.adId, str, 3);
    }
}
