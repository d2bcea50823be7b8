/*
 * Show controller for one ad id. It reports each error through AdEventReporter.sendShouldShow with
 * code 5 and is built with the default splash entry and channelE.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class ErrorAdapter extends AdShowController<AdSession2> {


    @Override
    public final void onError(@NotNull String errorMsg) {
        AdEventReporter.sendShouldShow(this.adId, errorMsg, 5);
    }

    public ErrorAdapter(@NotNull String adId) {
        super(adId, SplashAdRegistry.DEFAULT, ChannelRegistry.channelE);
    }

    public ErrorAdapter() {
        this("");
    }
}
