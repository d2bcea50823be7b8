/*
 * Relays TradPlus bidding events for a SplashAdProvider to its adCallback, tagging each with the
 * provider's current keyword: bid start, layer load start, and bid end as success with a parsed
 * eCPM or as failure. The unit and placement ids given to the constructor are not stored.
 */
package app.ads2;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public final class TradplusBiddingListener extends EmptyLayerLoadListener {
    public final SplashAdProvider adapterRef;

    @Override
    public final void onBiddingStart(TPAdInfo tPAdInfo) {
        if (tPAdInfo != null) {
            String adSourceId = tPAdInfo.adSourceId;
            // Integer.parseInt throws NumberFormatException for a null or non-numeric network id,
            // and that exception escapes the callback.
            int adNetworkId = Integer.parseInt(tPAdInfo.adNetworkId);
            SplashAdProvider adapterProvider = adapterRef;
            // adCallback is cast on every event, so by the time events arrive it must be a
            // non-null AdCallback.
            AdCallback adCallback = (AdCallback) adapterProvider.adCallback;
            String str = adapterProvider.currentKeyword;

            adCallback.onBiddingStart(adNetworkId, adSourceId, str);
        }
    }


    @Override
    public final void oneLayerLoadStart(TPAdInfo tPAdInfo) {
        if (tPAdInfo != null) {
            boolean isBiddingNetwork = tPAdInfo.isBiddingNetwork;
            String adSourceId = tPAdInfo.adSourceId;
            int adNetworkId = Integer.parseInt(tPAdInfo.adNetworkId);
            SplashAdProvider adapterProvider = adapterRef;
            AdCallback adCallback = (AdCallback) adapterProvider.adCallback;
            String str = adapterProvider.currentKeyword;
            adCallback.onLayerLoadStart(adNetworkId, adSourceId, str, isBiddingNetwork);
        }
    }


    @Override
    public final void onBiddingEnd(TPAdInfo tPAdInfo, TPAdError adError) {
        // The base handling runs first, then the outcome is classified.
        super.onBiddingEnd(tPAdInfo, adError);
        // a missing error counts as a failed bid
        if (adError != null && adError.getErrorCode() == 0) {
            if (tPAdInfo != null) {
                // eCPM arrives as text; for example "1.25" becomes 1.25 before being passed on.
                double ecpm = Double.parseDouble(tPAdInfo.ecpm);
                String adSourceId = tPAdInfo.adSourceId;
                int adNetworkId = Integer.parseInt(tPAdInfo.adNetworkId);
                SplashAdProvider adapterProvider = adapterRef;
                AdCallback adCallback = (AdCallback) adapterProvider.adCallback;
                String str = adapterProvider.currentKeyword;
                adCallback.onBidSuccess(adSourceId, str, ecpm, adNetworkId);
            }
        } else if (tPAdInfo != null) {
            String adSourceId2 = tPAdInfo.adSourceId;
            int adNetworkId2 = Integer.parseInt(tPAdInfo.adNetworkId);
            SplashAdProvider adapterProvider = adapterRef;
            AdCallback adCallback3 = (AdCallback) adapterProvider.adCallback;
            String str2 = adapterProvider.currentKeyword;
            adCallback3.onBidFailed(adSourceId2, adNetworkId2, str2);
        }
    }

    public TradplusBiddingListener(String unitId, SplashAdProvider adapterProvider, String placementId) {
        this.adapterRef = adapterProvider;
    }

}
