/*
 * Contract for adapters that fetch a bid token through a TradPlus OnC2STokenListener and report
 * whether their ad is ready.
 */
package app.ads2;

import android.content.Context;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.Map;

public interface BiddingAdapter {
    void fetchBidToken(Context context, Map<String, Object> extras, Map<String, String> serverParams,
            TPBaseAdapter.OnC2STokenListener callback);

    boolean isAdReady();
}
