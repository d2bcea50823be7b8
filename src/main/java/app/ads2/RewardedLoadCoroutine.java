/*
 * Runs as a two-argument suspend body that builds a request for the adapter's ad unit and starts
 * RewardedAd.load for the placement. A RewardedLoadHandler receives the outcome. The body returns
 * Unit without suspending, so the load result arrives later through the handler and is not the
 * result of this body.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Rewarded-specific flow
public final class RewardedLoadCoroutine extends v5.j_2 implements Function2 {

    public final RewardedAdapter adapter;
    public final Context context;
    public final String placementId;

    public RewardedLoadCoroutine(String str, RewardedAdapter rewardedAdapter, Context context, t5.a_2 continuation) {
        super(2, continuation);
        this.placementId = str;
        this.adapter = rewardedAdapter;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        RewardedAdapter adapter = this.adapter;
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b(result);

        // Any exception while building the request or starting the load is reported to the adapter
        // as -10007 and does not escape.
        try {
            AtomicBoolean flag = AdMobUtils.initialized;
            String adUnitId = adapter.adUnitId;
            AdRequest request = AdMobUtils.buildSimpleRequest(adUnitId);

            Context ctx = context;
            String placementId = this.placementId;
            RewardedLoadHandler loadHandler = new RewardedLoadHandler(adapter, placementId);
            RewardedAd.load(ctx, placementId, request, loadHandler);
        } catch (Throwable th) {
            adapter.notifyError(-10007, "ERROR_LOAD_EXCEPTION");
        }

        return Unit.INSTANCE;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        RewardedAdapter adapter = this.adapter;
        Context context = this.context;
        // Builds a fresh instance with the same placement, adapter and context for each new
        // continuation; invoke runs the body of that instance directly.
        return (t5.a_2<Unit>) (t5.a_2) new RewardedLoadCoroutine(placementId, adapter, context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RewardedLoadCoroutine) (Object) create((W6.F_2) obj, (t5.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
