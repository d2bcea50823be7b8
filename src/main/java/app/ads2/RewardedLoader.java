/*
 * Preloads rewarded ads for one ad unit through the rewarded preloader and reports the outcome
 * through the base adapter's notify methods. sendEvent stores the unit id and preload key, then
 * starts the preload with a PreloadCallback that later sets the price and the ready or failure
 * state. destroy and pause do nothing.
 */
package app.ads2;

import com.google.android.gms.ads.rewarded.RewardedAdPreloader;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class RewardedLoader extends AdapterBase {

    public String adUnitId;
    public String preloadKey;

    public RewardedLoader(AdListenerAdapter adListenerAdapter, boolean z) {
        super(adListenerAdapter, z);
    }

    @Override
    public final boolean isReady3() {
        // Returns true while the preloader reports no ad available for adUnitId, and false once
        // one is.
        return !RewardedAdPreloader.isAdAvailable(adUnitId);
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void pause() {
    }

    @Override // app.ads2.AdapterBase
    public final void sendEvent(@NotNull String adUnitId, @NotNull HashMap map) {
        String obj;
        this.adUnitId = adUnitId;
        // Same key as AdSettings.preloadKey; when it is absent or its string form is null, the
        // unit id is used as the preload key.
        Object obj2 = map.get("jraj");
        if (obj2 == null || (obj = obj2.toString()) == null) {
            obj = adUnitId;
        }
        this.preloadKey = obj;
        // A missing context yields -10008; an exception while starting the preload yields -10007.
        if (AdSdkContext.getContext() != null) {
            try {
                PreloadCallback callback = new PreloadCallback(adUnitId, this);
                RewardedPreloader.INSTANCE.preload(preloadKey, adUnitId, callback);
                return;
            } catch (Exception e) {
                notifyFailure(-10007, "ERROR_LOAD_EXCEPTION");
                return;
            }
        }
        notifyFailure(-10008, "ERROR_LOAD_NULL");
    }
}
