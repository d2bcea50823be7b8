package app.location;

import app.ads2.AdMobUtils;
import app.ads2.AdNetworkRegistry;
import app.ads2.GoogleBannerAdapter;
import app.ads2.NativeAdProvider;
import app.ads2.PriceInfo;
import app.ads2.RevenueCache;
import app.mvi.BaseLocaleActivity;

import android.app.Activity;

import com.applovin.impl.m_2;
import com.applovin.impl.p_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.seldetix.noaa.MyApplication;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * One callback object for several SDK listeners; {@code kind} selects the paid-event branch.
 */
public final class AdCallbackAdapter implements e.b_2, OnPaidEventListener, com.applovin.impl.d_2.b_2,
        UserMessagingPlatform.OnConsentFormLoadFailureListener, com.google.android.gms.tasks.Continuation {
    public final Object data;
    public final Object owner;
    public final int kind;

    public AdCallbackAdapter(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void a(Activity activity) {
        MaxDebuggerAdUnitDetailActivity debuggerActivity = (MaxDebuggerAdUnitDetailActivity) activity;
        m_2 adapter = (m_2) owner;
        com.applovin.impl.sdk.k_2 sdk = (com.applovin.impl.sdk.k_2) data;
        p_2.b(adapter, sdk, debuggerActivity);
    }

    @Override
    public void b(Object obj) {
        e.a_2 result = (e.a_2) obj;
        BaseLocaleActivity host = (BaseLocaleActivity) owner;
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }
        Function1 callback = ((NotificationPermissionRequester) data).pendingCallback;
        if (callback != null) {
            callback.invoke(LocationCenter.hasLocationPermission(MyApplication.getAppContext()));
        }
    }

    @Override
    public void onConsentFormLoadFailure(com.google.android.ump.FormError formError) {
        com.applovin.impl.privacy.cmp.a_2 form = (com.applovin.impl.privacy.cmp.a_2) owner;
        com.applovin.impl.privacy.cmp.a_2.a_3 consentListener = (com.applovin.impl.privacy.cmp.a_2.a_3) data;
        com.applovin.impl.privacy.cmp.a_2.b(form, consentListener, formError);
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

    @Override
    public Object then(Task task) {
        HashMap map = (HashMap) data;
        return ConfigFetchHandler.d((ConfigFetchHandler) owner, map, task);
    }
}
