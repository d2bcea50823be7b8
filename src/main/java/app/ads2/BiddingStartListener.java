/*
 * A load listener whose bidding-start callback does nothing; its other callbacks come from
 * EmptyLayerLoadListener.
 */
package app.ads2;

import com.tradplus.ads.base.bean.TPAdInfo;

public final class BiddingStartListener extends EmptyLayerLoadListener {
    public BiddingStartListener() {
    }

    @Override
    public final void onBiddingStart(TPAdInfo ad) {
    }
}
