/*
 * Handles a bidding request for a splash unit, where the "unit_id" value from ext selects an
 * adapter in SplashAdRegistry's adapters map. A bidding adapter is given a callback that holds
 * this strategy and the listener and reports the result later. A missing adapter, or one whose
 * isBidding() is false, produces an immediate failed bid with no cached ad. getBannerView always
 * returns null.
 */
package com.mitavio.sdk.adWorker.strategy.topon.strategy0;

import app.ads2.SplashAdRegistry;
import app.ads2.BiddingAdapter3;
import app.ads2.AdNetworkApi;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import util.MapUtils;

public final class SplashStrategy0 implements AdNetworkApi {
    /**
     * It is set to false on every failure path here, and this class never sets it true.
     */
    public boolean ready;

    public String placementId = "";
    /**
     * A fixed single entry, "custom" to "admob", returned by getNetworkInfoMap.
     */
    public final HashMap<String, String> networkInfo = MapUtils.hashMapOf(new Pair("custom", "admob"));

    @Override // app.ads2.AdNetworkApi
    public final View getBannerView() {
        return null;
    }

    @Override // app.ads2.AdNetworkApi
    public final HashMap<String, String> getNetworkInfoMap() {
        return this.networkInfo;
    }

    @Override // app.ads2.AdNetworkApi
    @NotNull
    public final String getNetworkPlacementId() {
        return this.placementId;
    }

    @Override // app.ads2.AdNetworkApi
    public final boolean isAdReady() {
        return this.ready;
    }

    @Override // app.ads2.AdNetworkApi
    public final void startBiddingRequest(Context context, @NotNull Map ext, Map payload, ATBiddingListener listener) {
        // Without a "unit_id" the key becomes "", so neither the lookup nor placementId sees null.
        String unitId = (String) ext.get("unit_id");
        if (unitId == null) {
            unitId = "";
        }
        this.placementId = unitId;
        BiddingAdapter3 instance = (BiddingAdapter3) SplashAdRegistry.INSTANCE.adapters.get(unitId);
        if (instance != null && !instance.isBidding()) {
            this.ready = false;
            if (listener != null) {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid failed"), null);
                return;
            }
            return;
        }
        // isBidding() is true at this point, so the result is left to the callback.
        if (instance != null) {
            instance.setNotifyListener(new SplashAdapterStrategy0$startBiddingRequest$1(this, listener));
            return;
        }
        // Nothing is registered under unitId.
        this.ready = false;
        if (listener != null) {
            listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid failed"), null);
        }
    }
}
