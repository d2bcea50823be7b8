/*
 * Wraps a TopOn ATInterstitial for one placement. reportEvent records the placement and the map
 * options, checks loadGate, then creates or reuses the interstitial, wires its listeners and
 * starts a load. showAd shows the ad only when it is ready and returns whether it did. When a
 * readiness check finds nothing ready, removeCachedAd drops the placement from the bid cache;
 * destroy clears TopOn's cache for the placement.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.interstitial.api.ATInterstitial;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class InterstitialAdSource extends AdAdapter {
    /**
     * Created on the first reportEvent that passes loadGate and reused after that. load() detaches
     * its listener and sets it to null, so the next reportEvent builds a new one.
     */
    public ATInterstitial interstitialAd;
    public double ecpm = 0.0d;
    public String placementId = "";
    public String adSourceName = "";
    public String extraData = "";
    public final PriceTracker stateCache = new PriceTracker();
    /**
     * Checked at the start of each reportEvent. When canLoad returns false, the options are still
     * stored but no ad is created or loaded.
     */
    public final LoadState loadGate = new LoadState(kind, AdType.TYPE_INTER);

    public InterstitialAdSource(@NotNull AdEventListener3 adEventListener3) {
        super(adEventListener3);
    }

    @Override
    public final void destroy() {
        ATSDKGlobalSetting.clearCache(this.placementId, -1);
    }

    @Override
    public final void load() {
        ATInterstitial aTInterstitial = this.interstitialAd;
        if (aTInterstitial != null) {
            aTInterstitial.setAdListener(null);
        }
        this.interstitialAd = null;
    }

    @Override
    public final boolean isReady2() {
        ATInterstitial aTInterstitial = this.interstitialAd;
        if (aTInterstitial != null && !aTInterstitial.isAdReady()) {
            removeCachedAd();
        }
        ATInterstitial aTInterstitial2 = this.interstitialAd;
        return aTInterstitial2 == null || !aTInterstitial2.isAdReady();
    }

    @Override
    public final void release() {
        startLoad(this.extraData);
        removeCachedAd();
    }

    @Override
    public final void reportEvent(@NotNull String str, @NotNull HashMap map) {
        // Bid caching is switched off before anything else, even for calls that loadGate then
        // rejects.
        BidCache.Companion.setEnabled(false);
        this.placementId = str;
        Object objH = map.get("vvau");
        // Only a String under "vvau" is kept; any other type or a missing key gives an empty
        // string.
        this.extraData = objH instanceof String ? (String) objH : "";
        Object objH2 = map.get("jraj");
        // A missing or non-String "jraj" value falls back to the placement id. For example,
        // placement "p1" with no name gives adSourceName "p1".
        String str2 = objH2 instanceof String ? (String) objH2 : null;
        if (str2 == null) {
            str2 = str;
        }
        this.adSourceName = str2;
        if (loadGate.canLoad(this, str)) {
            Context context = AdSdkContext.getContext();
            // No interstitial can be created without a context, so the failure goes to onLoadError
            // and no load starts.
            if (context == null) {
                onLoadError(-10008, "ERROR_LOAD_NULL");
                return;
            }
            ATInterstitial aTInterstitial = this.interstitialAd;
            if (aTInterstitial == null) {
                // Listeners and the local extra map are attached only when the instance is first
                // built; a reused instance keeps the ones set here.
                ATInterstitial aTInterstitial2 = new ATInterstitial(context, this.placementId);
                this.interstitialAd = aTInterstitial2;
                if (!aTInterstitial2.isAdReady()) {
                    removeCachedAd();
                }
                ATInterstitial aTInterstitial3 = this.interstitialAd;
                if (aTInterstitial3 != null) {
                    aTInterstitial3.setLocalExtra(map);
                }
                ATInterstitial aTInterstitial4 = this.interstitialAd;
                if (aTInterstitial4 != null) {
                    aTInterstitial4.setAdSourceStatusListener(new InterstitialSourceStatusListener(this, str));
                }
                ATInterstitial aTInterstitial5 = this.interstitialAd;
                if (aTInterstitial5 != null) {
                    aTInterstitial5.setAdListener(new TopOnAdListener(this, str));
                }
            } else if (!aTInterstitial.isAdReady()) {
                removeCachedAd();
            }
            ATInterstitial aTInterstitial6 = this.interstitialAd;
            if (aTInterstitial6 != null) {
                aTInterstitial6.load();
            } else {
                onLoadError(-10008, "ERROR_LOAD_NULL");
            }
        }
    }

    @Override
    public final boolean showAd(@NotNull Activity activity) {
        // startLoad gets the extra data and the bid cache entry is dropped before readiness is
        // checked, so both happen even when nothing is shown.
        startLoad(this.extraData);
        removeCachedAd();
        boolean z = false;
        ATInterstitial aTInterstitial = this.interstitialAd;
        if (aTInterstitial != null && aTInterstitial.isAdReady()) {
            z = true;
        }
        if (z) {
            ATInterstitial aTInterstitial2 = this.interstitialAd;
            if (aTInterstitial2 != null) {
                aTInterstitial2.show(activity);
            }
        }
        return z;
    }

    // Drops this placement from the bid cache of manager 26.
    public final void removeCachedAd() {
        AdManagerInterface adManagerInterface = AdManagerRegistry.INSTANCE.getManager(26);
        // If the manager is missing or of another type, the cache is left untouched.
        if (adManagerInterface instanceof BidCache) {
            ((BidCache) adManagerInterface).loadedAds.remove(this.placementId);
        }
    }
}
