/*
 * Forwards TradPlus bidding and layer-start events to the owning adapter's callback, cast to
 * AdCallback, and tags each report with the adapter's sourceTag. Events whose ad info is null
 * report nothing.
 */
package app.ads2;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public final class TradPlusBidListener extends EmptyLayerLoadListener {
    public final TradPlusInterstitialAdapter owner;

    public TradPlusBidListener(String str, TradPlusInterstitialAdapter tradPlusInterstitialAdapter, String str2) {
        this.owner = tradPlusInterstitialAdapter;
    }

    @Override
    public final void onBiddingEnd(TPAdInfo tPAdInfo, TPAdError tPAdError) {
        super.onBiddingEnd(tPAdInfo, tPAdError);
        TradPlusInterstitialAdapter tradPlusInterstitialAdapter = this.owner;
        // Success here means an error object with code 0; a null error or any other code takes the
        // no-price path below. For example, ecpm "1.25" and network id "17" become
        // onPriceReport(sourceId, tag, 1.25, 17).
        if (tPAdError != null && tPAdError.getErrorCode() == 0) {
            if (tPAdInfo != null) {
                // parseDouble and parseInt throw NumberFormatException on non-numeric strings, and
                // nothing here catches it.
                double parseDouble = Double.parseDouble(tPAdInfo.ecpm);
                String str = tPAdInfo.adSourceId;
                int parseInt2 = Integer.parseInt(tPAdInfo.adNetworkId);
                String str2 = tradPlusInterstitialAdapter.sourceTag;
                ((AdCallback) tradPlusInterstitialAdapter.callback).onPriceReport(str, str2, parseDouble, parseInt2);
                return;
            }
            return;
        }
        if (tPAdInfo != null) {
            String str3 = tPAdInfo.adSourceId;
            int parseInt4 = Integer.parseInt(tPAdInfo.adNetworkId);
            String str4 = tradPlusInterstitialAdapter.sourceTag;
            ((AdCallback) tradPlusInterstitialAdapter.callback).onNamedReport(str3, parseInt4, str4);
        }
    }

    @Override
    public final void onBiddingStart(TPAdInfo tPAdInfo) {
        if (tPAdInfo != null) {
            String str2 = tPAdInfo.adSourceId;
            int parseInt2 = Integer.parseInt(tPAdInfo.adNetworkId);
            ((AdCallback) this.owner.callback).onBidStart(parseInt2, str2, this.owner.sourceTag);
        }
    }

    @Override
    public final void oneLayerLoadStart(TPAdInfo tPAdInfo) {
        if (tPAdInfo != null) {
            // isBiddingNetwork is passed to onFinish as its last argument.
            boolean z = tPAdInfo.isBiddingNetwork;
            String str = tPAdInfo.adSourceId;
            int parseInt = Integer.parseInt(tPAdInfo.adNetworkId);
            ((AdCallback) this.owner.callback).onFinish(parseInt, str, this.owner.sourceTag, z);
        }
    }
}
