/*
 * Answers a bidding request for a splash unit by taking the "jraj" entry of payload as the key
 * into SplashAdRegistry's adapters map. Only an adapter that exists and reports it is bidding is
 * asked to startBidding, with a callback carrying this strategy and the listener. In every other
 * case a failed bid with no cached ad goes to the listener at once. getBannerView always returns
 * null.
 */
package com.mitavio.sdk.adWorker.strategy.topon.strategy1;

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

public final class SplashStrategy1 implements AdNetworkApi {

    /**
     * It is set once by the constructor.
     */
    public final String adUnitId;
    /**
     * This class only ever sets it false.
     */
    public boolean ready;

    public String placementId;

    public final HashMap<String, String> networkInfo;

    public SplashStrategy1(@NotNull String adUnitId) {
        this.adUnitId = adUnitId;
        this.placementId = "";
        this.networkInfo = MapUtils.hashMapOf(new Pair("custom", "admob"));
    }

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
        // A missing payload or entry becomes "", so the lookup key and placementId are never null.
        String str = payload != null ? (String) payload.get("jraj") : null;
        if (str == null) {
            str = "";
        }
        this.placementId = str;
        BiddingAdapter3 instance = (BiddingAdapter3) SplashAdRegistry.INSTANCE.adapters.get(str);
        // An adapter that is absent or not bidding fails the request here; a null listener just
        // returns.
        if (instance == null || !instance.isBidding()) {
            this.ready = false;
            if (listener != null) {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid failed"), null);
                return;
            }
            return;
        }
        // The callback, not this method, delivers the bid result.
        instance.startBidding(new SplashAdapterStrategy1$startBiddingRequest$1(this, listener));
    }
}
