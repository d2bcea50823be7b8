// Stand-in for the TradPlus SDK (com.tradplus.ads.open.splash.TPSplash): every load answers no fill through the listener, on the main thread.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;

public class TPSplash {

    private SplashAdListener listener;

    public TPSplash(Context context, String adUnitId) {
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup adContainer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SplashAdListener current = listener;
            if (current != null) {
                current.onAdLoadFailed(TPAdError.NO_FILL);
            }
        });
    }
}
