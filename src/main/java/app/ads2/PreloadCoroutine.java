package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreloadCoroutine extends v5.j_2 implements Function2 {
    public final String adId;
    public final InterstitialAdapter2 adapter;

    public PreloadCoroutine(InterstitialAdapter2 interstitialAdapter2, String str, t5.a_2 completion) {
        super(2, completion);
        this.adapter = interstitialAdapter2;
        this.adId = str;
    }

    @Override
    public final t5.a_2<Unit> create(Object value, t5.a_2<?> completion) {
        // Each create returns a fresh instance with the same adapter and ad id, bound to the given
        // completion.
        return (t5.a_2) new PreloadCoroutine(this.adapter, this.adId, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // invoke creates a new instance and runs its body at once with Unit.
        return ((PreloadCoroutine) create(p1, (t5.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        p5.p_2.b(result);
        try {
            final InterstitialAdapter2 interstitialAdapter2 = this.adapter;
            final String str = this.adId;
            PreloadCallbackV2 preloadCallbackV2 = new PreloadCallbackV2() {
                @Override
                public final void onAdPreloaded(String adUnitId, ResponseInfo responseInfo) {
                    // The price is PriceCache's stored average for this ad id, so a first load,
                    // with no samples yet, yields 0 and takes the fallback.
                    double priceForAd = PriceCache.getPriceForAd(str);
                    // Fall back to a default price when no average is stored yet
                    if (priceForAd <= 0.0d) {
                        priceForAd = 900.0d;
                    }
                    interstitialAdapter2.setRevenue(priceForAd);
                    // Code 4 is reported before the ready state, the same order LoadTracker uses.
                    interstitialAdapter2.notifyCode(4);
                    interstitialAdapter2.notifyDismissState();
                }

                @Override
                public final void onAdsExhausted(String adUnitId) {
                }

                @Override
                public final void onAdFailedToPreload(String adUnitId, AdError error) {
                    int code = error.getCode();
                    String message = error.getMessage();
                    interstitialAdapter2.notifyError(code, message);
                }
            };
            InterstitialPreloader.INSTANCE.preload(interstitialAdapter2.mId, str, preloadCallbackV2);
        } catch (Exception e) {
            this.adapter.notifyError(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
