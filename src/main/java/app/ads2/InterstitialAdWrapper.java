/*
 * Implements the Google Mobile Ads mediation interstitial interface in its smallest form. The
 * constructor keeps the load callback and ignores the request configuration, and showAd returns
 * without showing anything.
 */
package app.ads2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public final class InterstitialAdWrapper implements MediationInterstitialAd {
    /**
     * Raw-typed reference to the load callback exactly as it was passed to the constructor.
     */
    public final MediationAdLoadCallback callback;

    /**
     * 插屏广告类构造器，仅保存广告加载回调。
     *
     * @param adConfiguration 广告加载请求配置（未使用）
     * @param callback        广告加载回调接口
     */
    public InterstitialAdWrapper(
            @NonNull MediationInterstitialAdConfiguration adConfiguration,
            @NonNull MediationAdLoadCallback<MediationInterstitialAd,
                    MediationInterstitialAdCallback> callback) {
        this.callback = callback;
    }

    @Override
    public void showAd(@NonNull Context context) {
        // 空实现，不展示任何内容
    }
}
