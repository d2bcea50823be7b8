/*
 * Starts a rewarded ad load for a placement. sendEvent records the source, asks the load tracker
 * whether to continue and parses an optional price and extra text from the request map. It then
 * passes a RewardedLoadCoroutine, built with the app context, to W6.f_2.b, or fails at once when
 * there is no context.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class RewardedAdapter extends AdapterBase {

    public RewardedAd rewardedAd;
    public String adString = "";
    public double priceFactor = -1.0;
    public String priceText = "";
    public String adSource = "";
    public String extraInfo = "";
    public final RevenueExtractor revenueExtractor = new RevenueExtractor();
    public final LoadTracker loadTracker;

    public RewardedAdapter(@NotNull AdListenerAdapter adListenerAdapter) {
        super(adListenerAdapter, false);
        this.loadTracker = new LoadTracker(adType, AdType.TYPE_REWARD);
    }

    @Override
    public final void destroy() {
        this.rewardedAd = null;
    }

    @Override
    public final boolean isReady3() {
        return this.rewardedAd == null;
    }

    @Override
    public final void pause() {}

    @Override
    public final void sendEvent(@NotNull String pid, @NotNull HashMap info) {
        Object sourceObj = info.get("jraj");
        String source = sourceObj != null ? sourceObj.toString() : null;
        // The source falls back to the placement id when the map has no "jraj" entry.
        this.adSource = source != null ? source : pid;
        // Nothing further runs when checkBlocked returns false.
        if (!this.loadTracker.checkBlocked(this, pid)) {
            return;
        }

        try {
            // The value is divided by 100, so "250" gives a priceFactor of 2.5. A missing key
            // becomes the text "null", which fails to parse, and the catch leaves priceFactor as
            // it was (-1.0 on first use).
            this.priceText = String.valueOf(info.get("crhjH7mc"));
            if (this.priceText.length() > 0) {
                this.priceFactor = Double.parseDouble(this.priceText) / 100.0;
            }
        } catch (Throwable t) {t.printStackTrace();};

        Object extraVal = info.get("vvau");
        String extra = extraVal instanceof String ? (String) extraVal : null;
        this.extraInfo = extra != null ? extra : "";

        Context context = AdSdkContext.getContext();
        if (context != null) {
            W6.f_2.b(W6.i0_2.n, b7.t_2.a, null, new RewardedLoadCoroutine(pid, this, context, null), 2);
        } else {
            // Without an app context the load fails at once with code -10008.
            onLoadFailed(-10008, "ERROR_LOAD_NULL");
        }
    }
}
