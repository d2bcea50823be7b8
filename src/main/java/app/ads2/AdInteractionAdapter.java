/*
 * Adapts ad SDK callbacks to one of several targets, and the kind fixed at construction decides
 * how target is cast. Show, click and dismiss events go to a PangleBannerAdapter when kind is 1
 * and to an InterstitialAdLoader for any other kind. onAdReady and onAdShowRequest treat target as
 * a PAGAppOpenAd and report bid outcomes to it. updateProgress expects a RadarActivity2 and
 * completeWithResult a t5.b_2. Every method casts target without checking, so the caller must pair
 * each kind with the matching target type or the call throws ClassCastException.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;

import java.io.Serializable;

import app.admodels.AdConfigSet;
import app.databinding.RadarBinding;
import app.radar.RadarActivity2;
import app.util.CommonUtils;

// Callbacks for Pangle ads and a few other targets, chosen by kind

public final class AdInteractionAdapter implements AdapterCallback, PAGBannerAdInteractionListener, PAGInterstitialAdInteractionListener {

    public final int kind;
    /**
     * Untyped so the same adapter can serve every target kind; each method casts it to the type it
     * needs.
     */
    public Object target;

    /**
     * Kind 3 leaves target null, so target has to be assigned before any callback that uses it
     * runs.
     */
    public AdInteractionAdapter() {
        this.kind = 3;
    }

    public AdInteractionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void updateProgress(int progress) {
        RadarActivity2 activity = (RadarActivity2) this.target;
        ((RadarBinding) activity.getBinding()).progressBar.setProgress(progress);
        // Moves the bar first, then lets the activity select the frame that matches the same
        // progress value.
        RadarActivity2.selectFrame(activity, progress);
    }

    @Override
    public void onAdShowed() {
        switch (this.kind) {
            case 1: {
                PangleBannerAdapter adapter = (PangleBannerAdapter) this.target;
                // The flag is cleared before notifying, so a repeated impression callback reports
                // the show only once.
                if (adapter.bannerShown) {
                    adapter.bannerShown = false;
                    adapter.notifyShown();
                }
                return;
            }
            default: {
                InterstitialAdLoader adapter = (InterstitialAdLoader) this.target;
                if (adapter.showRequested) {
                    adapter.showRequested = false;
                    adapter.notifyShown();
                }
                return;
            }
        }
    }

    @Override
    public void onAdReady(AdConfigSet adConfigSet) {
        // The app-open ad is told it won at a price of 0.0.
        Double value = 0.0;
        ((PAGAppOpenAd) this.target).win(value);
    }

    public void completeWithResult(Serializable serializable) {
        p5.o_2.a_2 companion = p5.o_2.u;
        Boolean result = Boolean.TRUE.equals(serializable);
        t5.b_2 continuation = (t5.b_2) this.target;
        continuation.resumeWith(result);
    }

    @Override
    public void onAdShowRequest(AdConfigSet current, AdConfigSet winner, BidLossReason reason) {
        // Loss codes are 2 when the bid won but was not shown, 1 for internal errors and timeouts,
        // and 102 for every other reason.
        String lossReason = "102";
        if (reason == BidLossReason.BID_WIN_NOT_SHOW) {
            lossReason = "2";
        } else if (reason == BidLossReason.INTERNAL || reason == BidLossReason.TIMEOUT) {
            lossReason = "1";
        }
        PAGClientBidding bidding = (PAGAppOpenAd) this.target;
        if (winner != null) {
            Double price = winner.price;
            int adNetwork = winner.network;
            String adNetworkName = CommonUtils.adNetworkName(adNetwork);
            String network = adNetworkName;
            // Network 4 is reported as admob and 11 as fan; any other id keeps the name from
            // CommonUtils.adNetworkName.
            if (adNetwork != 4) {
                if (adNetwork == 11) {
                    network = "fan";
                }
            } else {
                network = "admob";
            }
            bidding.loss(price, lossReason, network);
        } else {
            // Without a winner the loss is reported at price 0.0 with an empty network name.
            bidding.loss(0.0, lossReason, "");
        }
    }

    @Override
    public void onAdClicked() {
        switch (this.kind) {
            case 1:
                ((PangleBannerAdapter) this.target).notifyClicked();
                return;
            default:
                ((InterstitialAdLoader) this.target).notifyClicked();
                return;
        }
    }

    @Override
    public void onAdDismissed() {
        switch (this.kind) {
            case 1:
                ((PangleBannerAdapter) this.target).notifyClosed(0);
                return;
            default:
                ((InterstitialAdLoader) this.target).notifyClosed(0);
                return;
        }
    }
}
