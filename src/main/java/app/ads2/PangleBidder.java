/*
 * Bidding adapter for the Pangle SDK. It returns a bidding token only after the SDK reports a
 * successful init, and starts init on a background dispatcher when a bid request arrives before
 * that. It also rewrites notice URLs by replacing four macros. The bid and win variants produce
 * the same URL; the loss variant differs only in its loss code and in returning an empty string
 * for a null URL.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import org.jetbrains.annotations.NotNull;

import tasks.GlobalTaskScope;
import tasks.Launchers;
import tasks.TaskDispatchers;

public final class PangleBidder extends AdNetworkAdapter {
    public int bidStatus;

    @Override
    public final String getBiddingToken() {
        // When init has not succeeded the token is null, so callers must handle a missing token.
        if (PAGSdk.isInitSuccess()) {
            return PAGSdk.getBiddingToken();
        }
        return null;
    }

    @Override
    public final void onBidRequest(AdNetworkAdapter.InitRequest initRequest) {
        if (PAGSdk.isInitSuccess()) {
            // The SDK is already initialised, so the request's outer callback is told of success
            // at once, with an empty message and no coroutine started.
            initRequest.outer.onInitFinished(true, "");
        } else {
            // SdkInitCoroutine receives the request and this adapter and runs on the background
            // dispatcher instead of the calling thread.
            Launchers.launch(GlobalTaskScope.INSTANCE, TaskDispatchers.background, null, new SdkInitCoroutine(initRequest, this, null), 2);
        }
    }

    @Override
    @NotNull
    public final String replaceBidMacros(double d, String nurl) {
        // Every macro except the loss code gets the price; for a price of 1.5 the three price
        // macros become 1.5 and ${AUCTION_LOSS} becomes 0.
        String withPrice = kotlin.text.p_2.l(nurl, "${AUCTION_PRICE}", String.valueOf(d));
        String withMinBid = kotlin.text.p_2.l(withPrice, "${MIN_BID_TO_WIN}", String.valueOf(d));
        return kotlin.text.p_2.l(kotlin.text.p_2.l(withMinBid, "${AUCTION_LOSS}", "0"), "${AUCTION_BID_TO_WIN}", String.valueOf(d));
    }

    @Override
    @NotNull
    public final String replaceLossMacros(String nurl, double d, BidLossReason reason) {
        if (nurl == null) {
            return "";
        }
        // The loss code defaults to 2, becomes 102 when outbid by a higher bidder and 9 for an
        // internal reason. For example, an INTERNAL loss at 0.8 puts 9 in ${AUCTION_LOSS} and 0.8
        // in the three price macros.
        int i = 2;
        if (reason == BidLossReason.LOST_TO_HIGHER_BIDDER) {
            i = 102;
        } else if (reason == BidLossReason.INTERNAL) {
            i = 9;
        }
        String value = String.valueOf(d);
        String withPrice = kotlin.text.p_2.l(nurl, "${AUCTION_PRICE}", value);
        String withMinBid = kotlin.text.p_2.l(withPrice, "${MIN_BID_TO_WIN}", value);
        return kotlin.text.p_2.l(kotlin.text.p_2.l(withMinBid, "${AUCTION_LOSS}", String.valueOf(i)), "${AUCTION_BID_TO_WIN}", value);
    }

    @Override
    @NotNull
    public final String replaceWinMacros(double d, String nurl) {
        String value = String.valueOf(d);
        String withPrice = kotlin.text.p_2.l(nurl, "${AUCTION_PRICE}", value);
        String withMinBid = kotlin.text.p_2.l(withPrice, "${MIN_BID_TO_WIN}", value);
        return kotlin.text.p_2.l(kotlin.text.p_2.l(withMinBid, "${AUCTION_LOSS}", "0"), "${AUCTION_BID_TO_WIN}", value);
    }
}
