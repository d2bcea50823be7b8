/*
 * Wraps a TopOn ATRewardVideoAd for one placement. loadAd records the placement and the map
 * options, checks loadGate, then creates or reuses the reward ad, wires its listeners and starts a
 * load. When a readiness check finds nothing ready, the placement is dropped from manager 26's bid
 * cache. destroy detaches the listener and drops the instance, so the next loadAd builds a new
 * one.
 */
package app.ads2;

import android.content.Context;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class RewardVideoAdSource extends AdapterBase {
    public ATRewardVideoAd rewardVideoAd;
    public double ecpm = 0.0d;
    public String placementId = "";
    public String adSourceName = "";
    public String extraData = "";
    public final PriceTracker stateCache = new PriceTracker();
    public final LoadState loadGate = new LoadState(AD_TYPE, AdType.TYPE_REWARD);

    public RewardVideoAdSource(@NotNull AdListenerAdapter adListenerAdapter) {
        super(adListenerAdapter, false);
    }

    @Override
    public final void loadAd(@NotNull String str, @NotNull HashMap map) {
        // Bid caching is switched off first, even when loadGate then rejects the call.
        BidCache.Companion.setEnabled(false);
        this.placementId = str;
        Object objH = map.get("vvau");
        String extra;
        // Any non-null value under "vvau" is kept through toString, so an Integer 5 becomes "5"; a
        // missing key gives an empty string.
        if (objH == null || (extra = objH.toString()) == null) {
            extra = "";
        }
        this.extraData = extra;
        Object objH2 = map.get("jraj");
        String str2 = objH2 instanceof String ? (String) objH2 : null;
        // A missing or non-String "jraj" value falls back to the placement id.
        String str3 = str2 == null ? str : str2;
        this.adSourceName = str3;
        if (loadGate.canLoad(this, str)) {
            Context context = AdSdkContext.getContext();
            // Without a context, the error goes to onLoadError and no ad object is created.
            if (context == null) {
                onLoadError(-10008, "ERROR_LOAD_NULL");
                return;
            }
            ATRewardVideoAd aTRewardVideoAd = this.rewardVideoAd;
            if (aTRewardVideoAd == null) {
                // No local extra map is set on the reward ad. Listeners are attached only when the
                // ad is first created.
                ATRewardVideoAd aTRewardVideoAd2 = new ATRewardVideoAd(context, this.placementId);
                this.rewardVideoAd = aTRewardVideoAd2;
                if (!aTRewardVideoAd2.isAdReady()) {
                    removeCachedAd();
                }
                ATRewardVideoAd aTRewardVideoAd3 = this.rewardVideoAd;
                if (aTRewardVideoAd3 != null) {
                    aTRewardVideoAd3.setAdSourceStatusListener(new RewardSourceStatusListener(this, str));
                }
                ATRewardVideoAd aTRewardVideoAd4 = this.rewardVideoAd;
                if (aTRewardVideoAd4 != null) {
                    aTRewardVideoAd4.setAdListener(new TopOnAdListener(this, str));
                }
            } else if (!aTRewardVideoAd.isAdReady()) {
                removeCachedAd();
            }
            ATRewardVideoAd aTRewardVideoAd5 = this.rewardVideoAd;
            if (aTRewardVideoAd5 != null) {
                // A reused instance is loaded again whether or not it already holds a ready ad.
                aTRewardVideoAd5.load();
            } else {
                onLoadError(-10008, "ERROR_LOAD_NULL");
            }
        }
    }

    @Override
    public final void destroy() {
        ATRewardVideoAd aTRewardVideoAd = this.rewardVideoAd;
        if (aTRewardVideoAd != null) {
            aTRewardVideoAd.setAdListener(null);
        }
        this.rewardVideoAd = null;
    }

    @Override
    public final boolean isReady() {
        ATRewardVideoAd aTRewardVideoAd = this.rewardVideoAd;
        if (aTRewardVideoAd != null && !aTRewardVideoAd.isAdReady()) {
            removeCachedAd();
        }
        ATRewardVideoAd aTRewardVideoAd2 = this.rewardVideoAd;
        return aTRewardVideoAd2 == null || !aTRewardVideoAd2.isAdReady();
    }

    @Override
    public final void pause() {
        // startLoad gets null here, not the stored extra data.
        startLoad(null);
        removeCachedAd();
    }

    // Drops this placement from the bid cache of manager 26.
    public final void removeCachedAd() {
        AdManagerInterface adManagerInterface = AdManagerRegistry.INSTANCE.getManager(26);
        if (adManagerInterface instanceof BidCache) {
            ((BidCache) adManagerInterface).loadedAds.remove(this.placementId);
        }
    }
}
