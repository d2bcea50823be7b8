// Stand-in for the AppsFlyer SDK: no AppsFlyer service here, so no id is issued and conversion data fails.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    /** Answers the registered listener at once: no conversion data without the service. */
    public void start(Context context) {
        AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            listener.onConversionDataFail("AppsFlyer service not available");
        }
    }

    /** No id without the service. */
    public String getAppsFlyerUID(Context context) {
        return null;
    }
}
