/*
 * Loads and shows app-open ads through the Google Mobile Ads preloader. sendEvent records the unit
 * id and request id, then launches AppOpenLoadAction on the main dispatcher; that action starts a
 * preload whose AppOpenPreloadCallback reports price and readiness back to this controller. show
 * later polls a preloaded ad for the same unit, attaches paid-event and full-screen callbacks, and
 * displays it. adUnitId and requestId are set only by sendEvent, so it must run before the load
 * coroutine or show.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPreloader;

import coreinternal.MainDispatcherLoader;
import coroutinecore.BuildersKt;
import coroutinecore.Dispatchers;
import coroutinecore.GlobalScope;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import scheduling.DefaultScheduler;

public final class AppOpenAdController extends AdapterBase {

    public String adUnitId;
    public String adSourceId = "";
    public String requestId;

    @Override
    public boolean show(@NotNull Activity activity) {
        // Takes one preloaded ad for this unit out of the preloader; when none is available, show
        // returns false and nothing is displayed.
        AppOpenAd ad = AppOpenAdPreloader.pollAd(this.adUnitId);
        AppOpenAdPreloader.getNumAdsAvailable(this.adUnitId);
        AppOpenAdPreloader.isAdAvailable(this.adUnitId);
        if (ad == null) {
            return false;
        }
        // The ad source id is resolved once, from the loaded adapter response of the shown ad, and
        // then cached; missing adapter info or a missing id leaves it empty, so a later show tries
        // again.
        if (this.adSourceId.length() == 0) {
            AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            String adSourceId = loadedAdapterResponseInfo != null ? loadedAdapterResponseInfo.getAdSourceId() : null;
            if (adSourceId == null) {
                adSourceId = "";
            }
            this.adSourceId = adSourceId;
        }
        AtomicBoolean atomicBoolean = AdMobUtils.initialized;
        // The firm id for the cached source id goes to notifyCode before the callbacks are
        // attached and the ad is shown.
        notifyCode(AdMobUtils.getFirmIdByUnit(this.adSourceId));
        ad.setOnPaidEventListener(new CallbackAdapter(0, this, ad));
        ad.setFullScreenContentCallback(new FullScreenCallback(this, 0));
        ad.show(activity);
        return true;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isReady3() {
        return !AppOpenAdPreloader.isAdAvailable(this.adUnitId);
    }

    @Override
    public void pause() {
    }

    @Override
    public void sendEvent(@NotNull String adUnitId, @NotNull HashMap params) {
        this.adUnitId = adUnitId;
        // The request id is taken from the params entry under this key and falls back to the unit
        // id when the entry is absent; for example, no entry and unit id "u1" give requestId "u1".
        Object value = params.get("jraj");
        if (value == null) {
            value = adUnitId;
        }
        this.requestId = value.toString();
        if (AdSdkContext.getContext() != null) {
            GlobalScope scope = GlobalScope.INSTANCE;
            DefaultScheduler dispatcher = Dispatchers.Default;
            BuildersKt.b(scope, MainDispatcherLoader.dispatcher, null, new AppOpenLoadAction(this, adUnitId, null), 2);
        } else {
            // Without an SDK context no load is started, and failure -10008 is reported to the
            // adapter instead.
            notifyFailure(-10008, "ERROR_LOAD_NULL");
            Unit unit = Unit.INSTANCE;
        }
    }

    public AppOpenAdController(AdListenerAdapter2 adapter) {
        super(adapter);
    }
}
