/*
 * Base for bidding adapters that wrap a TradPlus adapter. fetchBidToken keeps an info string from
 * the server extras, and notifyLoaded signals the wrapped adapter's load listener. hasBidPrice
 * checks a request map for a positive custom bid price.
 */
package app.ads2;

import android.content.Context;

import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class BaseBidAdapter implements BiddingAdapter {
    public boolean loaded;
    public String adInfo;
    public final TPBaseAdapter adapter;

    public BaseBidAdapter(@NotNull TPBaseAdapter adapter) {
        this.adapter = adapter;
        this.adInfo = "";
    }

    @Override
    public void fetchBidToken(Context context, Map<String, Object> serverExtra, Map<String, String> localExtra, TPBaseAdapter.OnC2STokenListener listener) {
        Object val = null;
        if (serverExtra != null) {
            val = serverExtra.get("jraj");
        }
        // A value that is not a String fails the cast; a missing one leaves adInfo empty.
        String info = (String) val;
        this.adInfo = info != null ? info : "";
    }

    public final void notifyLoaded() {
        TPLoadAdapterListener listener = this.adapter.mLoadAdapterListener;
        if (listener != null) {
            // Does nothing when the wrapped adapter has no load listener yet.
            listener.loadAdapterLoaded(null);
        }
    }

    public static boolean hasBidPrice(Map extra) {
        Object val = (extra != null) ? extra.get("customBidPrice") : null;
        // Only a String value counts, and anything else is handled as empty text. The method
        // returns true only when the parsed result is non-null and above zero.
        String price = val instanceof String ? (String) val : null;
        if (price == null) price = "";
        if (kotlin.text.t_2.x(price)) price = null;
        if (price == null) price = "";
        Double d = kotlin.text.n_2.d(price);
        return d != null && d > 0;
    }
}
