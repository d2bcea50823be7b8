/*
 * A network adapter with no bidding support. Every macro replacement returns an empty string,
 * which callers such as BidResultHandler treat as "send nothing", and the bidding token is null.
 * initSdk only starts a background task.
 */
package app.ads2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public final class EmptyBiddingStrategy extends AdNetworkAdapter {
    @Override
    @NotNull
    public final String replaceWinMacros(double price, String url) {
        return "";
    }

    @Override
    @NotNull
    public final String replaceLossMacros(String url, double price, BidLossReason reason) {
        return "";
    }

    @Override
    @NotNull
    public final String replaceBidMacros(double price, String url) {
        return "";
    }

    @Override // app.ads2.AdNetworkAdapter
    public final void initSdk(AdNetworkAdapter.InitCallback callback) {
        // Returns at once, and AdTaskCoroutine handles the callback on the IO dispatcher.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AdTaskCoroutine(callback, null, 2));
    }

    @Override // app.ads2.AdNetworkAdapter
    public final String getBiddingToken() {
        return null;
    }
}
