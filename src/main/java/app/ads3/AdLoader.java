/*
 * Wraps one ad show controller and answers three things about it: whether a usable ad is cached,
 * which cached ad's report data to expose, and how to start a load. The two queries read the
 * controller's preload cache, keyed by the controller's ad id and guarded by the cache's lock.
 * Loading first asks the SDK's remote config loader for config and hands off to the controller
 * only from that request's completion callback. With no config loader in the SDK context, loadAd
 * reports failure immediately and loads nothing.
 */
package app.ads3;

import app.ads2.AdNetworkAdapter;
import app.ads2.AdNetworkMapper;
import app.ads2.AdNetworkRegistry;
import app.ads2.AdPreloadCache;
import app.ads2.AdSdkContext;
import app.ads2.AdSession3;
import app.ads2.AdShowController;
import app.ads2.ConfigStore;
import app.ads2.RemoteConfigLoader;

import admodel.AdError2;
import admodel.AdErrorType;
import admodel.AdInfo;
import admodel.AdItem;

import adcallback.AdLoadCallback;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.text.t_2;

import org.jetbrains.annotations.NotNull;

public class AdLoader<T extends AdShowController<Y>, Y extends AdSession3> {

    public final int adFormat;

    /**
     * Controller whose adCache and adId every method reads and whose loadAd does the actual
     * loading.
     */
    @NotNull
    public final T adapter;

    public AdLoader(int adFormat, @NotNull T adapter) {
        this.adFormat = adFormat;
        this.adapter = adapter;
    }

    /** Whether a non-expired ad from an available network is cached. */
    public final boolean hasLoadedAd() {
        T controller = this.adapter;
        AdPreloadCache cache = controller.adCache;
        String id = controller.adId;
        // Only sessions whose ad item code is 1 or 2 count; any other code is skipped even when
        // the session is fresh.
        int[] sources = new int[]{1, 2};
        AdSession3 found;
        synchronized (cache) {
            List list = (List) cache.entries.get(id);
            found = null;
            search: {
                if (list != null) {
                    Iterator it = list.iterator();
                    AdSession3 session;
                    // Expired sessions are removed from the cached list during the scan, so this
                    // check also prunes the cache as a side effect.
                    synchronized (cache.entries) {
                        while (true) {
                            if (!it.hasNext()) {
                                // Running out of entries leaves the labelled block with found
                                // still null, so the method returns false; a missing list for this
                                // id does the same.
                                break search;
                            }
                            session = (AdSession3) it.next();
                            if (session.isExpired()) {
                                it.remove();
                                continue;
                            }
                            AdItem item = session.adData;
                            if (ArraysKt.contains(sources, item.code)) {
                                // A matching code is not enough: the item's network also needs a
                                // registered adapter that reports itself available.
                                AdNetworkAdapter networkAdapter = AdNetworkRegistry.INSTANCE.getAdapter(item.networkId);
                                if (networkAdapter != null && networkAdapter.isAvailable()) {
                                    // This plain break exits only the while loop and falls through
                                    // to record the session. Example: the list [expired, code 3,
                                    // code 1 on an available network] drops the first, skips the
                                    // second and returns true on the third.
                                    break;
                                }
                            }
                        }
                    }
                    found = session;
                }
            }
        }
        return found != null;
    }

    public final AdInfo getCachedAd() {
        T controller = this.adapter;
        // The config flag is computed once from stored value "data3" (empty string when absent)
        // via t_2.o and kept in the static field, so later calls skip ConfigStore.
        Boolean cached = AdNetworkMapper.applovinCached;
        boolean useApplovin;
        if (cached == null) {
            String data = ConfigStore.getValue("data3");
            useApplovin = t_2.o(data == null ? "" : data, "applovin_int", false);
            AdNetworkMapper.applovinCached = useApplovin;
        } else {
            useApplovin = cached;
        }

        AdInfo info = null;
        String id = controller.adId;
        AdPreloadCache cache = controller.adCache;
        // With the flag set, a valid session with code 20 is preferred; if there is none, or it
        // has no report data, the first valid session of any code supplies the result.
        if (useApplovin) {
            AdSession3 session = cache.findValidByCode(20, id);
            if (session != null) {
                AdInfo reportData = session.reportData;
                if (reportData != null) {
                    return reportData;
                }
            }

            AdSession3 fallback = cache.firstValid(id);
            if (fallback != null) {
                info = fallback.reportData;
            }
        } else {
            AdSession3 session = cache.firstValid(id);
            if (session != null) {
                info = session.reportData;
            }
        }
        // Null when the cache holds no valid session for this id or the chosen session has no
        // report data.
        return info;
    }


    public final void loadAd(final boolean force, final AdLoadCallback callback) {

        // Without a config loader the callback gets OM_FAILED with code -10005 and no load is
        // attempted.
        if (AdSdkContext.configLoader == null) {
            AdErrorType errorType = AdErrorType.OM_FAILED;
            int code = -10005;
            String msg = "ERROR_LOAD_NONE_SDK_INIT";
            callback.onFailure(errorType, null, new AdError2(code, msg));

        } else {
            Context ctx = AdSdkContext.getContext();
            // The static field is read again; if it is null by now, the controller loads directly
            // without a config request.
            RemoteConfigLoader configLoader = AdSdkContext.configLoader;
            if (configLoader != null) {
                // The controller's load starts only from onComplete, so nothing loads until the
                // config request calls back; force and callback pass through unchanged.
                configLoader.requestConfig(ctx, new RemoteConfigLoader.ConfigCallback() {
                    @Override
                    public final void onComplete() {
                        T controller = AdLoader.this.adapter;
                        AdLoadCallback cb = callback;
                        controller.loadAd(force, cb);
                    }
                });
            } else {
                this.adapter.loadAd(force, callback);
            }
        }
    }

}
