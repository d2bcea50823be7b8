package app.location;

import app.ads2.AdMobUtils;
import app.ads2.AdNetworkRegistry;
import app.ads2.GoogleBannerAdapter;
import app.ads2.NativeAdProvider;
import app.ads2.PriceInfo;
import app.ads2.RevenueCache;
import app.mvi.BaseLocaleActivity;

import androidx.activity.result.ActivityResultCallback;


import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.seldetix.noaa.MyApplication;


import kotlin.jvm.functions.Function1;

/**
 * Paid-event listener of the ad views ({@code kind} selects the ad type) and the result of the
 * app-settings screen opened by {@link NotificationPermissionRequester}.
 */
public final class AdCallbackAdapter implements ActivityResultCallback<Object>, OnPaidEventListener {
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

    @Override
    public void onPaidEvent(AdValue adValue) {
        switch (kind) {
            case 1:
                NativeAdProvider nativeAdProvider = (NativeAdProvider) owner;
                if (nativeAdProvider.extraText.length() == 0) {
                    NativeAd nativeAd = nativeAdProvider.nativeAd;
                    String adSourceId = "";
                    if (nativeAd != null) {
                        ResponseInfo responseInfo = nativeAd.getResponseInfo();
                        if (responseInfo != null) {
                            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                            if (adapterResponseInfo != null) {
                                String tmpSourceId = adapterResponseInfo.getAdSourceId();
                                if (tmpSourceId != null) {
                                    adSourceId = tmpSourceId;
                                }
                            }
                        }
                    }
                    nativeAdProvider.extraText = adSourceId;
                }
                PriceInfo pdPrice = AdMobUtils.convertAdValue(adValue,
                        nativeAdProvider.nativeAdCache);
                if (nativeAdProvider.bidPrice > 1e-09
                        && AdNetworkRegistry.normalizePrice(pdPrice.price)
                        != nativeAdProvider.lastPrice) {
                    RevenueCache.addEcpm(pdPrice.price, (String) data);
                }
                nativeAdProvider.reportRevenue(pdPrice);
                break;
            default:
                GoogleBannerAdapter googleBannerAdapter = (GoogleBannerAdapter) owner;
                if (googleBannerAdapter.adKey.length() == 0) {
                    BaseAdView baseAdView = googleBannerAdapter.adView;
                    String adSourceId = "";
                    if (baseAdView != null) {
                        ResponseInfo responseInfo = baseAdView.getResponseInfo();
                        if (responseInfo != null) {
                            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                            if (adapterResponseInfo != null) {
                                String tmpSourceId = adapterResponseInfo.getAdSourceId();
                                if (tmpSourceId != null) {
                                    adSourceId = tmpSourceId;
                                }
                            }
                        }
                    }
                    googleBannerAdapter.adKey = adSourceId;
                }
                PriceInfo price = AdMobUtils.convertAdValue(adValue,
                        googleBannerAdapter.sdkState);
                if (googleBannerAdapter.ecpm > 1e-09
                        && AdNetworkRegistry.normalizePrice(price.price)
                        != googleBannerAdapter.lastPrice) {
                    RevenueCache.addEcpm(price.price, (String) data);
                }
                googleBannerAdapter.reportRevenue(price);
        }
    }

}
