// Stand-in for the TradPlus mediation SDK (com.tradplus.ads.open.TradPlusSdk): init succeeds (on the main thread); there is no ad network here.
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TradPlusSdk {

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static TradPlusInitListener initListener;

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        TradPlusInitListener listener = initListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
        }
    }
}
