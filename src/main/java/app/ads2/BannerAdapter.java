/*
 * Loads a TradPlus TPBanner for one placement at 320x50 and shows it on the main thread through a
 * coroutine. Each load must pass loadGate.tryAcquire, and a missing context or banner ends in
 * failure -10008. Whenever the banner reports not ready, the placement is removed from the AdCache
 * held by registry entry 22. isReady3 returns the inverse of TPBanner.isReady.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.open.banner.TPBanner;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import app.binding.BindingMessages;

public final class BannerAdapter extends AdapterBase {
    public double price;
    public TPBanner banner;
    /**
     * Set to 50 here and again on every load, matching the height passed to putSize.
     */
    public float bannerHeight;
    public String placementId;
    public String sessionData;
    public String extraData;
    public final AdPriceTracker priceTracker;
    /**
     * Built from this adapter's slot and the banner type. It decides whether loadBanner may go
     * ahead.
     */
    public final LoadGate loadGate;

    public BannerAdapter(@NotNull BannerEventListener bannerEventListener) {
        super(bannerEventListener);
        this.bannerHeight = 50.0f;
        this.placementId = "";
        this.sessionData = "";
        this.extraData = "";
        this.priceTracker = new AdPriceTracker();
        this.loadGate = new LoadGate(this.slot, AdType.TYPE_BANNER);
    }

    @Override // app.ads2.AdapterBase
    public final void sendResult(@NotNull String placeId, boolean isReady, @NotNull HashMap map) {
        // With no context the call returns silently and reports no failure.
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return;
        }
        // Config text is read only when the reader has one for this placement. Otherwise
        // loadBanner gets null and skips setDefaultConfig.
        if (AdConfigReader.hasConfig(placeId)) {
            String configText = AdConfigReader.readConfig(context, placeId);
            loadBanner(placeId, configText, map);
        } else {
            loadBanner(placeId, null, map);
        }
    }

    public final void loadBanner(String placeId, String configText, HashMap map) {
        // These fields are set before the gate check, so even a refused load updates placementId,
        // sessionData and extraData.
        AdCache.CacheAccess.validate(placeId);
        this.placementId = placeId;
        Object obj = map.get("vvau");
        String text = obj != null ? obj.toString() : null;
        // The first value is accepted as any type through toString. The second is kept only when
        // it is already a String, and otherwise becomes empty.
        this.sessionData = text != null ? text : "";
        Object obj2 = map.get("jraj");
        this.extraData = (obj2 instanceof String) ? (String) obj2 : "";

        // A refused gate returns without any failure callback.
        if (!this.loadGate.tryAcquire(this, placeId)) {
            return;
        }

        Context context = AdSdkContext.getContext();
        Unit unit = null;
        if (context != null) {
            this.banner = new TPBanner(context);
            if (configText != null) {
                // Blank or whitespace-only config text is dropped, so setDefaultConfig only ever
                // sees non-blank text.
                String testText = StringsKt.isBlank(configText) ? null : configText;
                if (testText != null) {
                    TPBanner tp = this.banner;
                    if (tp != null) {
                        tp.setDefaultConfig(placeId, testText);
                    }
                }
            }

            HashMap<String, Object> customParams = new HashMap<>();
            // Puts width 320 and height 50 into the custom parameters handed to the banner.
            BindingMessages.putSize(320, customParams, "width", 50, "height");
            this.bannerHeight = 50.0f;
            TPBanner tp1 = this.banner;
            if (tp1 != null) {
                tp1.setCustomParams(customParams);
            }

            TPBanner tp2 = this.banner;
            if (tp2 != null) {
                tp2.setAutoLoadCallback(true);
            }

            TPBanner tpBanner = this.banner;
            if (tpBanner != null) {
                tpBanner.setAdListener(new BannerAdListener2(this, placeId));
            }

            TPBanner tp3 = this.banner;
            if (tp3 != null) {
                tp3.setAllAdLoadListener(new BiddingStartListener2());
            }

            TPBanner tp4 = this.banner;
            // The freshly created banner is checked before loadAd. When it is not ready, the stale
            // placement entry is evicted from the cache.
            if (tp4 != null && !tp4.isReady()) {
                evictFromCache();
            }

            TPBanner tp5 = this.banner;
            if (tp5 != null) {
                // Auto-show is turned off before loading, and display goes through
                // showWithContainer.
                tp5.closeAutoShow();
            }

            TPBanner tp6 = this.banner;
            if (tp6 != null) {
                tp6.loadAd(placeId);
                // unit records that loadAd was reached. It stays null only when the context or
                // banner is null, which falls through to -10008.
                unit = Unit.INSTANCE;
            }
            if (unit != null) {
                return;
            }
        }
        notifyFailure(-10008, "ERROR_LOAD_NULL");
    }

    /**
     * Does nothing when registry entry 22 is not an AdCache. It removes the entry for the current
     * placementId.
     */
    public final void evictFromCache() {
        AdNetworkRegistry registry = AdNetworkRegistry.instance;
        AdNetworkAdapter adapter = registry.find(22);
        AdCache apiCache = adapter instanceof AdCache ? (AdCache) adapter : null;
        if (apiCache != null) {
            apiCache.entries.remove(this.placementId);
        }
    }

    @Override // app.ads2.AdapterBase
    public final boolean showWithContainer(@NotNull Activity activity, @NotNull ViewGroup container) {
        if (this.banner != null) {
            // Returns true once the show task is launched on the main dispatcher, before the
            // banner is actually placed.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BannerShowTask(this, container, null, 1));
            return true;
        }
        return false;
    }

    @Override // app.ads2.AdapterBase
    public final void destroy() {
        // The listener is detached before onDestroy, so later banner events no longer reach
        // BannerAdListener2.
        TPBanner tpBanner = this.banner;
        if (tpBanner != null) {
            tpBanner.setAdListener(null);
        }
        TPBanner tpBanner2 = this.banner;
        if (tpBanner2 != null) {
            tpBanner2.onDestroy();
        }
        this.banner = null;
    }

    @Override // app.ads2.AdapterBase
    public final boolean isReady3() {
        TPBanner tpBanner = this.banner;
        if (tpBanner != null && !tpBanner.isReady()) {
            evictFromCache();
        }
        TPBanner tpBanner2 = this.banner;
        // True when there is no banner or the banner is not ready. After destroy, for example,
        // banner is null and this returns true.
        return !(tpBanner2 != null && tpBanner2.isReady());
    }

    @Override // app.ads2.AdapterBase
    public final void pause() {
        // Pausing only evicts the placement from the cache. The banner itself is kept.
        evictFromCache();
    }
}
