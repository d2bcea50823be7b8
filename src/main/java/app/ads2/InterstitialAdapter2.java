package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdPreloader;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class InterstitialAdapter2 extends AdAdapter {
    public String mAdId;
    public String mAdSource = "";
    public String mId;

    public InterstitialAdapter2(AdEventListener3 adEventListener3) {
        super(adEventListener3);
    }

    @Override
    public final boolean isReady2() {
        return !InterstitialAdPreloader.isAdAvailable(this.mAdId);
    }

    @Override
    public final void load() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void sendEvent(@NotNull String adUnitId, @NotNull HashMap sourceAdId) {
        this.mAdId = adUnitId;
        Object extraValue = sourceAdId.get("jraj");
        String id;
        // The map's "jraj" entry becomes mId when present; otherwise mId equals the unit id.
        if (extraValue == null || (id = extraValue.toString()) == null) {
            id = adUnitId;
        }
        this.mId = id;
        // Without an app context no preload starts, and the failure is reported as error -10008.
        if (AdSdkContext.getContext() != null) {
            W6.f_2.b(W6.i0_2.n, b7.t_2.a, null, new PreloadCoroutine(this, adUnitId, null), 2);
        } else {
            notifyError(-10008, "ERROR_LOAD_NULL");
        }
    }

    @Override
    public final boolean showAd(@NotNull Activity activity) {
        // pollAd takes one ad from the preloader's pool for this unit; null means none was
        // available, so nothing is shown.
        InterstitialAd ad = InterstitialAdPreloader.pollAd(this.mAdId);
        InterstitialAdPreloader.getNumAdsAvailable(this.mAdId);
        InterstitialAdPreloader.isAdAvailable(this.mAdId);
        if (ad == null) {
            return false;
        }
        // The ad source id is read from the first shown ad's loaded adapter response and kept, so
        // later shows reuse it; missing info becomes the empty string.
        if (this.mAdSource.length() == 0) {
            AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            String adSourceId = loadedAdapterResponseInfo != null ? loadedAdapterResponseInfo.getAdSourceId() : null;
            if (adSourceId == null) {
                adSourceId = "";
            }
            this.mAdSource = adSourceId;
        }
        // The firm id derived from the source id is reported before the listeners are attached and
        // the ad is shown.
        notifyCode(AdMobUtils.getFirmIdByUnit(this.mAdSource));
        ad.setOnPaidEventListener(new CallbackAdapter(1, this, ad));
        ad.setFullScreenContentCallback(new FullScreenCallback(this, 1));
        ad.show(activity);
        return true;
    }
}
