/*
 * Loads and shows Pangle interstitial ads. load takes one of two paths, depending on whether
 * params carry a non-empty bid string. With one, the string goes onto the request and
 * InterstitialBidLoadListener handles the result; without one, a plain request is made and
 * InterstitialLoadListener receives the ad_info entry if it is an AdConfigSet. showAd displays the
 * ad held in the ad field, and release clears that field.
 */
package app.ads2;

import android.app.Activity;

import admodel.AdConfigSet;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class InterstitialAdLoader extends AdAdapter {
    public PAGInterstitialAd ad;
    public boolean showRequested;

    @Override
    public final void release() {
        ad = null;
    }

    @Override
    public final boolean isReady2() {
        return false;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void load(@NotNull String adUnitId, @NotNull HashMap params) {
        // A non-null value with non-empty text selects the bid path; a null value or empty text
        // falls through to the plain load below.
        Object rawValue = params.get("B4ndkeFZd");
        if (rawValue != null) {
            String rawText = rawValue.toString();
            if (rawText != null && rawText.length() > 0) {
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                Object value = params.get("B4ndkeFZd");
                String adString;
                if (value == null || (adString = value.toString()) == null) {
                    adString = "";
                }
                request.setAdString(adString);
                PAGInterstitialAd.loadAd(adUnitId, request, new InterstitialBidLoadListener(adUnitId, this));
                return;
            }
        }
        Object adInfo = params.get("ad_info");
        // A missing ad_info entry, or one of another type, passes null to the listener.
        AdConfigSet adConfigSet = adInfo instanceof AdConfigSet ? (AdConfigSet) adInfo : null;
        PAGInterstitialAd.loadAd(adUnitId, new PAGInterstitialRequest(), new InterstitialLoadListener(adUnitId, this, adConfigSet));
    }

    @Override
    public final boolean showAd(@NotNull Activity hostActivity) {
        PAGInterstitialAd ad = this.ad;
        // Returns false when no ad is stored or no activity is given; otherwise it marks the show
        // as requested, attaches a PangleInteractionListener built with this loader and 2, and
        // shows the ad.
        if (ad != null && hostActivity != null) {
            showRequested = true;
            ad.setAdInteractionListener(new PangleInteractionListener(this, 2));
            PAGInterstitialAd current = this.ad;
            if (current != null) {
                current.show(hostActivity);
            }
            return true;
        }
        return false;
    }

    public InterstitialAdLoader(AdEventListener3 listener) {
        super(listener);
    }
}
