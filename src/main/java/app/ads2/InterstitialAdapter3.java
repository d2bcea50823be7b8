/*
 * Interstitial adapter over Google Mobile Ads. reportEvent records the unit id, source and
 * placement from a request map, checks a load gate, parses a price and launches a main-thread
 * coroutine to load the ad. showAd needs a non-null interstitialAd and attaches paid-event and
 * full-screen callbacks before showing it. The LoadTracker gate is released by
 * InterstitialCallback on impression.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.HashMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import app.billing.ListenerAdapter;

public final class InterstitialAdapter3 extends AdAdapter {
    public InterstitialAd interstitialAd;
    public String adUnitId = "";
    public String adSourceName = "";
    /**
     * Stays -1 unless reportEvent parses a non-empty price.
     */
    public double bidPrice = (double)-1;
    public String ecpmText = "";
    public double ecpmValue = (double)-1;
    public String adUnit = "";
    public String placementName = "";
    public final RevenueExtractor paidHelper = new RevenueExtractor();
    /**
     * Field initialisers run after the superclass constructor, so the gate receives whatever
     * eventListener AdAdapter set there.
     */
    public final LoadTracker loadGate = new LoadTracker(eventListener, AdType.TYPE_INTER);

    @Override
    public final boolean isReady2() {
        return interstitialAd == null;
    }

    @Override
    public final void load() {
        interstitialAd = null;
    }

    @Override
    public final void release() {
        // 空实现
    }

    @Override
    public final void reportEvent(@NotNull String adId, @NotNull HashMap data) {
        adUnitId = adId;
        Object sourceObj = data.get("jraj");
        String source;
        // Falls back to the ad id when the map has no source entry.
        if (sourceObj == null || (source = sourceObj.toString()) == null) {
            source = adId;
        }
        adUnit = source;
        // When the gate's check returns false the request stops here, before any price parsing or
        // loading.
        if (!loadGate.checkBlocked(this, adUnitId)) {
            return;
        }

        try {
            Object value = data.get("crhjH7mc");
            ecpmText = String.valueOf(value);
            // Worked case: a stored value of 250 gives bidPrice 2.5; a missing key becomes the
            // text "null", which fails parsing, is caught, and leaves bidPrice unchanged.
            final int len = ecpmText.length();
            if (len > 0) {
                double ee = Double.parseDouble(ecpmText);
                bidPrice = ee/100;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Object placementObj = data.get("vvau");
        String var3 = null;
        // Only a String is accepted; any other type or a missing key leaves placementName empty.
        if (placementObj instanceof String) {
            var3 = (String) placementObj;
        }

        placementName = var3 == null ? "" : var3;
        Context ctx = AdSdkContext.getContext();
        // Without an application context the load is reported as failed with code -10008 instead
        // of being launched.
        if (ctx != null) {
            InterstitialLoadCoroutine interstitialLoadCoroutine = new InterstitialLoadCoroutine(this, adId, ctx, null);
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, interstitialLoadCoroutine);
        } else {
            this.onLoadFailed(-10008, "ERROR_LOAD_NULL");
        }
    }

    @Override
    public final boolean showAd(@NotNull Activity activity) {
        InterstitialAd ad;
         // Listeners are attached on each show, just before show(), so this display's callbacks
         // reach this adapter.
         if ((ad  = interstitialAd) != null && ad != null)  {
             ad.setOnPaidEventListener(new ListenerAdapter(this, 2));
             InterstitialCallback callback = new InterstitialCallback(this);
             ad.setFullScreenContentCallback(callback);
             ad.show(activity);
             return true;
         } else {
             return false;
         }

    }

    public InterstitialAdapter3(@NotNull final AdEventListener3 subject) {
        super(subject);
    }


}
