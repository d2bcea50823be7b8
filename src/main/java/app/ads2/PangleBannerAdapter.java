/*
 * Pangle banner adapter. sendResult requests a 320x50 banner, either from a bid string in the
 * asset map or as a plain load carrying the ad item, and hands the load callbacks this adapter.
 * showWithContainer attaches an interaction listener and replaces the container's children with
 * the banner view. destroy launches a main-dispatcher coroutine that destroys the banner and
 * clears bannerAd. isReady3 always returns false.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.model.AdItem;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;

import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public final class PangleBannerAdapter extends AdapterBase {
    public PAGBannerAd bannerAd;
    /**
     * Set true whenever a show finds a banner; nothing shown here resets it.
     */
    public boolean bannerShown;

    @Override
    public final boolean showWithContainer(@NotNull Activity activity, @NotNull ViewGroup container) {
        PAGBannerAd paramClass;
        if ((paramClass = this.bannerAd) != null) {
            final boolean returnVal1 = true;
            bannerShown = returnVal1;
            
            AdInteractionAdapter p41 = new AdInteractionAdapter(this, 1);
            paramClass.setAdInteractionListener(p41);
            // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(17);
            // Clearing first leaves the container holding only this banner, even when show is
            // called again.
            container.removeAllViews();
            PAGBannerAd ref = this.bannerAd;
            container.addView(ref == null ? null : ref.getBannerView(), params);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isReady3() {
        return false;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void destroy() {
        // Destruction is posted to the main dispatcher rather than done on the caller's thread.
        DestroySuspend task = new DestroySuspend(null);
        
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, task);
    }
    
    /**
     * Inner suspend lambda bound to its enclosing adapter; it ignores its receiver argument, and
     * invoke runs the destruction directly.
     */
    final class DestroySuspend extends SuspendLambda implements Function2<Object, Object, Object> {
        
        @Override
        public Object invoke(final Object obj, final Object obj1) {
            return new DestroySuspend((Continuation) obj1).invokeSuspend(Unit.INSTANCE);
        }


        @Override
        public Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
            DestroySuspend destroySuspend = new DestroySuspend(continuation2);
            return (Continuation<Unit>) (Continuation) destroySuspend;
        }

        @Override
        public Object invokeSuspend(Object obj) {
            PangleBannerAdapter pangleBannerAdapter = PangleBannerAdapter.this;
            ResultKt.throwOnFailure(obj);


            try {

                PAGBannerAd banner;
                if ((banner = pangleBannerAdapter.bannerAd) != null) {
                    banner.destroy();
                }
            } catch (Throwable error) {
                error.printStackTrace();

            } finally {

                pangleBannerAdapter.bannerAd = null;
            }

            return Unit.INSTANCE;

        }

        DestroySuspend(Continuation completion) {
            super(2, completion);
        }


    }
    
    @Override
    public final void sendResult(@NotNull String placementId, boolean isFreshFromNetwork, @NotNull HashMap assets) {
        Object bidPrice;
        bidPrice = assets.get("B4ndkeFZd");
        // A non-empty bid string selects the bidding load, with that string as the ad string;
        // otherwise a plain load runs, carrying the ad item when the map holds an AdItem, else
        // null.
        if (bidPrice != null && bidPrice.toString().length() > 0) {
                PAGBannerRequest request = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
                Object credit = assets.get("B4ndkeFZd");
                String crStr  = "";
                request.setAdString((credit != null && (crStr = credit.toString()) != null) ? crStr : "");
                PAGBannerAd.loadAd(placementId, request, new BannerLoadCallback(placementId, this));
        } else {
                Object adInfModel = assets.get("ad_info");
                AdItem adInfoModel =  null;
                if (adInfModel instanceof AdItem) {
                    adInfoModel = (AdItem) adInfModel;
                }

                PAGBannerRequest request2 = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
                PAGBannerAd.loadAd(placementId, request2, new BannerLoadListener(placementId, this, adInfoModel));
        }
    }

    public PangleBannerAdapter(AdHolderParams param1) {
        super(param1);
    }

    
}
