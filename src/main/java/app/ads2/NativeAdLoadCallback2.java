/*
 * Pangle native load listener that stores the loaded ad on its NativeAdAdapter and reports ready,
 * or reports failure with the SDK's code and message.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;

public final class NativeAdLoadCallback2 implements PAGNativeAdLoadListener {
    public final NativeAdAdapter host;


    @Override
    public final void onAdLoaded(PAGNativeAd ad) {
        PAGNativeAd nativeAd;
        nativeAd = ad;
        host.nativeAd = nativeAd;
        // A success callback with a null ad counts as no fill and is reported as failure code -1,
        // after nativeAd has already been set to null.
        if (nativeAd == null) {
            host
                    .notifyFailure(-1, "feedAdListener loaded success .but ad no fill ");
        } else {
            host.notifyReady();
        }
    }

    @Override
    public final void onError(int code, String msg) {
        host.notifyFailure(code, msg);
    }

    public NativeAdLoadCallback2(String unitId, NativeAdAdapter adapter) {
        host = adapter;
    }

    
}
