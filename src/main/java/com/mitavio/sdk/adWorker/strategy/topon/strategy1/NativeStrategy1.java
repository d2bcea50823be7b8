/*
 * Answers a bidding request for a native unit, reading the adapter key from the "jraj" entry of
 * payload and looking it up in AdTypeFactory's adapters map. An existing adapter that reports it
 * is bidding is told to startBidding with a callback holding this strategy and the listener.
 * Anything else fails the bid at once. It keeps no ready flag: isAdReady always returns false and
 * getBannerView always returns null.
 */
package com.mitavio.sdk.adWorker.strategy.topon.strategy1;

import app.ads2.BiddingAdapter3;
import app.ads2.AdNetworkApi;
import app.ads2.AdTypeFactory;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import util.MapUtils;

public final class NativeStrategy1 implements AdNetworkApi {

    /**
     * It is fixed by the constructor.
     */
    public final String adUnitId;

    public String placementId;

    public final HashMap<String, String> networkInfo;

    public NativeStrategy1(@NotNull String adUnitId) {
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
        return false;
    }

    @Override // app.ads2.AdNetworkApi
    public final void startBiddingRequest(Context context, @NotNull Map ext, Map payload, ATBiddingListener listener) {
        // A null payload or a missing entry both give "", keeping placementId non-null.
        String str = payload != null ? (String) payload.get("jraj") : null;
        if (str == null) {
            str = "";
        }
        this.placementId = str;
        BiddingAdapter3 instance = (BiddingAdapter3) AdTypeFactory.INSTANCE.adapters.get(str);
        // Example: an adapter under the key whose isBidding() is false is treated like no adapter
        // and fails here.
        if (instance == null || !instance.isBidding()) {
            if (listener != null) {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid failed"), null);
            }
        } else {
            // The result comes back only through this callback.
            instance.startBidding(new NativeAdapterStrategy1$startBiddingRequest$1(this, listener));
        }
    }
}
