/*
 * Any TradPlus bidding-start event sent to an instance is dropped here instead of reaching
 * EmptyLayerLoadListener.
 */
package app.ads2;

import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * 仅忽略竞价开始回调，其余回调走父类默认实现。
 */
public final class BiddingAdListener extends EmptyLayerLoadListener {
    @Override
    public final void onBiddingStart(TPAdInfo info) {}
}
