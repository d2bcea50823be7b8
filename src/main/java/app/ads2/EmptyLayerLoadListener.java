/*
 * An empty base implementation of TradPlus's LoadAdEveryLayerListener, so subclasses handle only
 * the events they need. Bidding start, bidding end and layer-load start can be overridden; the
 * other callbacks are final and ignore their events.
 */
package app.ads2;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public class EmptyLayerLoadListener implements LoadAdEveryLayerListener {
    @Override
    public void onBiddingEnd(TPAdInfo tPAdInfo, TPAdError tPAdError) {
        if (tPAdError != null) {
            tPAdError.getErrorCode();
        }
    }

    @Override
    public void onBiddingStart(TPAdInfo tPAdInfo) {
    }

    @Override
    public final void onAdAllLoaded(boolean z) {
    }

    @Override
    public final void onAdIsLoading(String str) {
    }

    @Override
    public final void onAdStartLoad(String str) {
    }

    @Override
    public final void oneLayerLoadFailed(TPAdError tPAdError, TPAdInfo tPAdInfo) {
    }

    @Override
    public void oneLayerLoadStart(TPAdInfo tPAdInfo) {
    }

    @Override
    public final void oneLayerLoaded(TPAdInfo tPAdInfo) {
    }
}
