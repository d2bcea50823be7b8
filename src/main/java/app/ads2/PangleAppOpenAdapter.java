/*
 * Loads and shows Pangle app-open ads for an AdapterBase. sendEvent starts a load for the
 * placement id elementId. If the params map holds a non-empty ad string under a fixed key, the
 * request is built from it. Otherwise a plain request with a 25-second timeout is used, and the
 * AdItem under ad_info goes to its listener. show attaches an interaction listener with code 4 and
 * displays the stored ad.
 */
package app.ads2;

import android.app.Activity;

import app.adsdk.AdItem;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Pangle 开屏广告适配器。
 */
public final class PangleAppOpenAdapter extends AdapterBase {
    public PAGAppOpenAd appOpenAd;

    @Override
    public final boolean show(@NotNull Activity activity) {
        PAGAppOpenAd ad = appOpenAd;
        // Both a stored ad and a non-null activity are needed. Otherwise show returns false
        // without doing anything.
        if (ad != null && activity != null) {
            ad.setAdInteractionListener(new AdListenerAdapter2(this, 4));
            PAGAppOpenAd current = appOpenAd;
            if (current != null) {
                current.show(activity);
            }
            // true means the listener was attached and show was called. It does not confirm that
            // the ad was displayed.
            return true;
        }
        return false;
    }

    @Override
    public final void destroy() {
        // Dropping the reference is the only cleanup done here.
        appOpenAd = null;
    }

    @Override
    public final boolean isReady() {
        // isReady returns false whether or not appOpenAd is set.
        return false;
    }

    @Override
    public final void pause() {}

    @Override
    public final void sendEvent(@NotNull String elementId, @NotNull HashMap ket) {
        Object adStringValue = ket.get("B4ndkeFZd");
        if (adStringValue != null) {
            String adString = adStringValue.toString();
            // Only a non-empty ad string takes this path. An empty or missing one falls through to
            // the timed request.
            if (adString != null && adString.length() > 0) {
                PAGAppOpenRequest request = new PAGAppOpenRequest();
                Object value = ket.get("B4ndkeFZd");
                String requestString;
                if (value == null || (requestString = value.toString()) == null) {
                    requestString = "";
                }
                request.setAdString(requestString);
                PAGAppOpenAd.loadAd(elementId, request, new AppOpenLoadListener2(elementId, this));
                return;
            }
        }
        Object adInfo = ket.get("ad_info");
        // Any value under ad_info that is not an AdItem becomes null.
        AdItem adData = adInfo instanceof AdItem ? (AdItem) adInfo : null;
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        // The 25000 ms timeout applies only to the request without an ad string.
        request.setTimeout(25000);
        PAGAppOpenAd.loadAd(elementId, request, new AppOpenLoadListener(elementId, this, adData));
    }

    public PangleAppOpenAdapter(AdListenerAdapter2 listener) {
        super(listener);
    }
}
