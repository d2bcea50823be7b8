// Stand-in for the TradPlus SDK (com.tradplus.ads.open.nativead.TPNativeBanner): the view a native ad shows in; every load answers no fill through the listener, on the main thread, and the view stays empty.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.banner.BannerAdListener;

public class TPNativeBanner extends FrameLayout {

    private BannerAdListener listener;

    public TPNativeBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdListener current = listener;
            if (current != null) {
                current.onAdLoadFailed(TPAdError.NO_FILL);
            }
        });
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
