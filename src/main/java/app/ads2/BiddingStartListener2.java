/*
 * Adds a bidding-start callback to EmptyLayerLoadListener that ignores its TPAdInfo.
 */
package app.ads2;

import com.tradplus.ads.base.bean.TPAdInfo;

public final class BiddingStartListener2 extends EmptyLayerLoadListener {
    @Override
    public final void onBiddingStart(TPAdInfo info) {}
}
