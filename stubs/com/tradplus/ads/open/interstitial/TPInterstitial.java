// Stand-in for the TradPlus SDK (com.tradplus.ads.open.interstitial.TPInterstitial): every load answers no fill through the listener, on the main thread.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;

public class TPInterstitial {

    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener current = listener;
            if (current != null) {
                current.onAdFailed(TPAdError.NO_FILL);
            }
        });
    }

    /** Shows the loaded ad; the stand-in never loads one, so nothing is shown. */
    public void showAd(Activity activity, String sceneId) {
    }
}
