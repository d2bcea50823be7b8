/*
 * Contract for a network ad source: it exposes a placement id, readiness, a bidding request that
 * reports through an ATBiddingListener, a banner view and a map of network info.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATBiddingListener;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface AdNetworkApi {
    @NotNull
    String getNetworkPlacementId();

    boolean isAdReady();

    void startBiddingRequest(Context context, @NotNull Map requestParams, Map extraParams, ATBiddingListener listener);

    View getBannerView();

    HashMap getNetworkInfoMap();
}
