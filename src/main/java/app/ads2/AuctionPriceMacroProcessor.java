/*
 * Connects the Audience Network SDK to the AdNetworkAdapter contract. It fills auction macros in
 * win, loss and price notice strings, starts the SDK and supplies its bidder token. All three
 * macro methods put the same Double.toString text of the price into both price placeholders. They
 * differ only in the code they write for the loss macro.
 */
package app.ads2;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import org.jetbrains.annotations.NotNull;

public final class AuctionPriceMacroProcessor extends AdNetworkAdapter {
    @Override // app.ads2.AdNetworkAdapter
    @NotNull
    public final String replaceWinMacros(double price, String protocol) {
        String valueOf = String.valueOf(price);
        String replace = protocol;
        // The same price text fills both price macros; for example, 1.5 becomes "1.5". On a win
        // the loss macro becomes 0.
        replace = kotlin.text.p_2.l(replace, "${AUCTION_PRICE}", valueOf);
        replace = kotlin.text.p_2.l(replace, "${MIN_BID_TO_WIN}", valueOf);
        replace = kotlin.text.p_2.l(replace, "${AUCTION_LOSS}", "0");
        return replace;
    }

    @Override // app.ads2.AdNetworkAdapter
    @NotNull
    public final String replaceLossMacros(String urls, double price, BidLossReason BidLossReason) {
        // A null template gives an empty string, so callers never get null back.
        if (urls == null) return "";
        // Loss code is 102 when the bid was beaten by a higher bidder and 9 for an internal
        // reason. Any other reason, null included, gives 2.
        int i = BidLossReason == BidLossReason.LOST_TO_HIGHER_BIDDER ? 102 : (BidLossReason == BidLossReason.INTERNAL ? 9 : 2);

        String valueOf = String.valueOf(price);
        String c = urls;
        c = kotlin.text.p_2.l(c, "${AUCTION_PRICE}", valueOf);
        c = kotlin.text.p_2.l(c, "${MIN_BID_TO_WIN}", valueOf);
        c = kotlin.text.p_2.l(c, "${AUCTION_LOSS}", String.valueOf(i));
        return c;
    }

    @Override // app.ads2.AdNetworkAdapter
    @NotNull
    public final String replacePriceMacros(double price, String protocol) {
        String valueOf = String.valueOf(price);
        String replace = protocol;
        replace = kotlin.text.p_2.l(replace, "${AUCTION_PRICE}", valueOf);
        replace = kotlin.text.p_2.l(replace, "${MIN_BID_TO_WIN}", valueOf);
        String replace2 = kotlin.text.p_2.l(replace, "${AUCTION_LOSS}", "0");
        return replace2;
    }

    @Override // app.ads2.AdNetworkAdapter
    public final void initialize2(InitCallback initCallback) {
        Context context = AdSdkContext.getContext();
        // Without an SDK context, initialization is skipped and initCallback is not passed to any
        // listener here.
        if (context != null) {
            AudienceNetworkAds.buildInitSettings(context).withInitListener(new AudienceInitListener(initCallback)).initialize();
        }
    }

    @Override
    @NotNull
    public final String getBiddingToken() {
        return BidderTokenProvider.getBidderToken(AdSdkContext.getContext());
    }

}
