/*
 * Fills the ${AUCTION_PRICE}, ${MIN_BID_TO_WIN} and ${AUCTION_LOSS} placeholders in bid templates,
 * and supplies the BidManager buyer uid as bidding token. requestBidResponse checks for a context
 * and feature flags in AdSdkContext, and only then hands a BidRequestCoroutine to W6.f_2.b.
 */
package app.ads2;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

// Macro replacement methods for mintegral
public final class MacroBidder extends AdNetworkAdapter {

    public final Set trackedBids = Collections.synchronizedSet(new HashSet());

    @Override
    @NotNull
    public final String applyPriceMacros(double price, String template) {
        // Gives the same result as applyWinMacros: both price macros take the price and the loss
        // macro becomes 0.
        return kotlin.text.p_2.l(kotlin.text.p_2.l(kotlin.text.p_2.l(template, "${AUCTION_PRICE}", String.valueOf(price)), "${MIN_BID_TO_WIN}", String.valueOf(price)), "${AUCTION_LOSS}", "0");
    }

    @Override
    @NotNull
    public final String applyLossMacros(String template, double price, BidLossReason reason) {
        // A null template yields an empty string instead of going through replacement.
        if (template == null) {
            return "";
        }
        // Loss code is 102 for a higher bidder, 9 for an internal loss and 2 for any other reason.
        // For example, price 1.5 with LOST_TO_HIGHER_BIDDER turns ${AUCTION_LOSS} into 102 and
        // both price macros into 1.5.
        String lossReason = "2";
        if (reason == BidLossReason.LOST_TO_HIGHER_BIDDER) {
            lossReason = "102";
        } else if (reason == BidLossReason.INTERNAL) {
            lossReason = "9";
        }
        String s = String.valueOf(price);
        String processed = kotlin.text.p_2.l(template, "${AUCTION_PRICE}", s);
        processed = kotlin.text.p_2.l(processed, "${MIN_BID_TO_WIN}", s);
        processed = kotlin.text.p_2.l(processed, "${AUCTION_LOSS}", lossReason);
        return processed;
    }

    @Override
    @NotNull
    public final String applyWinMacros(double price, String template) {
        String s = String.valueOf(price);
        String processed = kotlin.text.p_2.l(template, "${AUCTION_PRICE}", s);
        processed = kotlin.text.p_2.l(processed, "${MIN_BID_TO_WIN}", s);
        processed = kotlin.text.p_2.l(processed, "${AUCTION_LOSS}", "0");
        return processed;
    }

    @Override
    public final void requestBidResponse(AdNetworkAdapter.InitCallback callback) {
        Context applicationContext = AdSdkContext.getContext();
        FeatureFlags mintegralInfo = AdSdkContext.mintegralInfo;
        // Without a context or mintegral info the callback reports failure at once and no
        // coroutine is started.
        if (applicationContext == null || mintegralInfo == null) {
            callback.outer.notifyInitResult(false, "init fail: context or mintegralInfo is null");
            return;
        }
        W6.f_2.b(W6.i0_2.n, W6.W_2.b, null, new BidRequestCoroutine(mintegralInfo, applicationContext, callback, null), 2);
    }

    @Override
    public final String getBiddingToken() {
        String token;
        Context appContext = AdSdkContext.getContext();
        // Returns null when AdSdkContext has no context yet.
        if (appContext != null) {
            token = BidManager.getBuyerUid(appContext);
            return token;
        }
        return null;
    }
}
