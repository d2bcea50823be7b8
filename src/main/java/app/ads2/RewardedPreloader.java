/*
 * Singleton AdPreloader backed by the Google Mobile Ads RewardedAdPreloader. isLoaded asks whether
 * an ad is available under the name. startPreload starts preloading under that name with the given
 * configuration and callbacks, and returns the SDK's boolean.
 */
package app.ads2;

import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAdPreloader;

import org.jetbrains.annotations.NotNull;

/**
 * 激励广告的预加载实现。
 */
public final class RewardedPreloader extends AdPreloader {
    @NotNull
    public static final RewardedPreloader INSTANCE = new RewardedPreloader();

    @Override
    public final boolean isLoaded(@NotNull String adName) {
        return RewardedAdPreloader.isAdAvailable(adName);
    }

    @Override
    public final boolean startPreload(@NotNull String adName, @NotNull PreloadConfiguration config,
            @NotNull PreloadCallbacks callbacks) {
        return RewardedAdPreloader.start(adName, config, callbacks);
    }
}
