package app.location;

import app.mvi.BaseLocaleActivity;

import androidx.activity.result.ActivityResultCallback;


import com.seldetix.noaa.MyApplication;


import kotlin.jvm.functions.Function1;

/**
 * Paid-event listener of the ad views ({@code kind} selects the ad type) and the result of the
 * app-settings screen opened by {@link NotificationPermissionRequester}.
 */
public final class AdCallbackAdapter implements ActivityResultCallback<Object> {
    public final Object data;
    public final Object owner;
    public final int kind;

    public AdCallbackAdapter(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onActivityResult(Object obj) {
        BaseLocaleActivity host = (BaseLocaleActivity) owner;
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }
        Function1 callback = ((NotificationPermissionRequester) data).getPendingCallback();
        if (callback != null) {
            callback.invoke(LocationHelper.hasLocationPermission(MyApplication.getAppContext()));
        }
    }

    public void onPaidEvent(Object adValue) {
        // Cut: kind 1 (app.ads2.NativeAdProvider) and kind 2 (app.ads2.GoogleBannerAdapter, set by app.ads2.BannerLoader)
        // were the Google Mobile Ads network adapters' paid-event handling (SDK-internal, no app code creates them).
    }

}
