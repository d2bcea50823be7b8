/*
 * Loads and shows a full-screen interstitial through the SDK's InterstitialAd. reportEvent creates
 * the ad for a placement key, attaches a bid payload and a listener, and starts the load. The
 * inner listener turns SDK events into this adapter's notifications. load() tears down any ad that
 * is held, and showAd shows whichever ad is held.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class InterstitialAdapter4 extends AdAdapter {
    public InterstitialAd interstitialAd;

    public InterstitialAdapter4(AdEventListener3 listener) {
        super(listener);
    }

    /**
     * Destroys and drops the held ad; after this, showAd returns false until reportEvent creates a
     * new one.
     */
    @Override
    public final void load() {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.destroy();
        }

        this.interstitialAd = (InterstitialAd) null;
    }

    @Override
    public final boolean isReady2() {
        // Returns true exactly while no ad is held.
        return this.interstitialAd == null;
    }

    @Override
    public final void release() {

    }

    @Override
    public final boolean showAd(@NotNull Activity activity) {
        if (this.interstitialAd != null) {
            InterstitialAd ad = this.interstitialAd;
            ad.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void reportEvent(@NotNull String key, @NotNull HashMap map) {
        Object s;
        InterstitialAd ad;

        s = map.get("jraj");
        if (s != null) {
            s.toString();
        }

        Context context = AdSdkContext.getContext();
        // Without a context, no ad is created and the failure callback fires with ERROR_LOAD_NULL.
        if (context == null) {
            this.notifyFailure(-10008, "ERROR_LOAD_NULL");
            return;
        }
        ad = new InterstitialAd(context, key);
        // Stored before loading so that load() can destroy the ad even if loadAd throws or never
        // calls back.
        this.interstitialAd = ad;
        try {
            // The bid payload comes from a map entry; exceptions thrown here synchronously become
            // ERROR_LOAD_EXCEPTION, while asynchronous failures arrive in onError.
            ad.loadAd(ad.buildLoadAdConfig()
                    .withBid(String.valueOf(map.get("B4ndkeFZd")))
                    .withAdListener(this.new InterstitialEventListener())
                    .build());
        } catch (Throwable e) {
            this.notifyFailure(-10007, "ERROR_LOAD_EXCEPTION");
        }
    }

    public final class InterstitialEventListener implements InterstitialAdListener {
        @Override
        public final void onError(final @NotNull Ad ad, final @NotNull AdError adError) {
            // Passes the SDK's own error code and message through unchanged.
            int errorCode = adError.getErrorCode();
            String errorMessage = adError.getErrorMessage();
            InterstitialAdapter4.this.notifyFailure(errorCode, errorMessage);
        }

        @Override
        public final void onAdLoaded(final @NotNull Ad ad) {
            // On load it emits code 11 first and then the dismiss-state notification, in that
            // order.
            InterstitialAdapter4.this.notifyCode(11);
            InterstitialAdapter4.this.notifyDismissState();
        }

        @Override
        public final void onAdClicked(final @NotNull Ad ad) {
            InterstitialAdapter4.this.notifyClick();
        }

        @Override
        public final void onLoggingImpression(final @NotNull Ad ad) {
            InterstitialAdapter4.this.notifyImpression();
        }

        @Override
        public final void onInterstitialDismissed(final @NotNull Ad ad) {
            InterstitialAdapter4.this.closeOnce(0);
        }

        @Override
        public final void onInterstitialDisplayed(@NotNull Ad ad) {
        }
    }
}
