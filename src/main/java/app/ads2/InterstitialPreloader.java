/*
 * Singleton AdPreloader that hands interstitial preloading to the Google Mobile Ads
 * InterstitialAdPreloader static API. isLoaded checks whether a preloaded ad is available for the
 * given id, and startPreload starts preloading with the given configuration and callbacks.
 */
package app.ads2;

import com.google.android.gms.ads.interstitial.InterstitialAdPreloader;
import com.google.android.gms.ads.preload.PreloadConfiguration;

import org.jetbrains.annotations.NotNull;

public final class InterstitialPreloader extends AdPreloader {
    @NotNull
    public static final InterstitialPreloader INSTANCE = new InterstitialPreloader();

    @Override
    public final boolean isLoaded(@NotNull String str) {
        return InterstitialAdPreloader.isAdAvailable(str);
    }

    @Override
    public final boolean startPreload(@NotNull String str, @NotNull PreloadConfiguration preloadConfiguration, @NotNull PreloadCallbacks preloadCallbacks) {
        return InterstitialAdPreloader.start(str, preloadConfiguration, preloadCallbacks);
    }
}
