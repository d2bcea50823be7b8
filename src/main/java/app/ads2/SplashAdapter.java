/*
 * Drives one splash ad. sendEvent reads the placement, cache key and fallback id, passes a load
 * gate, creates or reuses the splash object and starts a load. show places the ad either in a new
 * full-screen container added to the activity content or in an existing view named by an intent
 * extra. Show, pause and readiness checks each remove this placement's entry from the loaded-ad
 * registry when the ad is consumed or not ready. destroy hides the container and detaches the
 * listener.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.splashad.api.ATSplashAd;

import java.util.HashMap;
import java.util.WeakHashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class SplashAdapter extends AdapterBase {
    /**
     * Set on each sendEvent to the load key; it is also the registry key in removeFromCache and
     * the cache key cleared in onPrepare.
     */
    public String placementId;
    /**
     * Falls back to the load key when the map holds no String under its entry.
     */
    public String fallbackPlacementId;
    /**
     * Read from the map on sendEvent, empty when absent or not a String, and passed to track on
     * show and pause.
     */
    public String cacheKey;
    /**
     * Either created by show or found in the activity layout; hidden on destroy.
     */
    public ViewGroup container;
    public final PriceTracker pricingTracker;
    public ATSplashAd splashAd;
    /**
     * Gates sendEvent; when checkBlocked returns false, the load is skipped with no failure
     * callback.
     */
    public final LoadState loadGate;
    public double delay;

    public SplashAdapter(@NotNull AdListenerAdapter2 listenerAdapter) {
        super(listenerAdapter);
        placementId = "";
        fallbackPlacementId = "";
        cacheKey = "";
        pricingTracker = new PriceTracker();
        loadGate = new LoadState(adType, AdType.TYPE_OPEN);
    }

    @Override
    public final boolean show(@NotNull Activity activity) {
        // Tracking and registry removal happen before the readiness check, so even a show that
        // fails clears this placement's registry entry.
        track(cacheKey);
        removeFromCache();
        if (splashAd == null || !splashAd.isAdReady()) {
            return false;
        } else {
            Intent intent = activity.getIntent();
            // A null intent is replaced by an empty one, so the extra lookup yields null instead
            // of throwing.
            String viewIdName = (intent == null ? new Intent() : intent).getStringExtra("B5FpPfbv8");
            boolean isEmpty = TextUtils.isEmpty(viewIdName);
            String k = viewIdName;
            if (isEmpty) {
                // With no layout id given, it builds a container that fills the content view
                // (MATCH_PARENT in both directions), is opaque black and is clickable, so touches
                // do not reach the views beneath.
                container = new FrameLayout(activity.getApplicationContext());

                try {
                    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                    View view = container;
                    if (view != null) {
                        ViewGroup it = (ViewGroup) view;
                        it.setVisibility(View.VISIBLE);
                        it.setBackgroundColor(-16777216);
                        it.setClickable(true);
                        content.addView(it, new ViewGroup.LayoutParams(-1, -1));
                        ContainerViewListener listener = new ContainerViewListener(0);
                        WeakHashMap<View, F.g0_2> holders = F.W_2.a;
                        F.W_2.d_2.u(it, listener);
                        F.W_2.c_2.c(it);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                ATSplashAd splashAd = this.splashAd;
                if (splashAd != null) {
                    splashAd.show(activity, container);
                }
            } else {
                // Resolves the name as an id resource in the app's package; 0 means there is no
                // such id, and show then returns false.
                int identifier = activity.getResources().getIdentifier(k, "id", activity.getPackageName());
                if (identifier > 0) {
                    View found = activity.findViewById(identifier);
                    // A view that is not a ViewGroup is treated as missing, which leaves a null
                    // container to be passed to the ad.
                    if (!(found instanceof ViewGroup)) {
                        found = null;
                    }

                    container = (ViewGroup) found;
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }

                    splashAd = this.splashAd;
                    if (splashAd != null) {
                        splashAd.show(activity, container);
                    }
                } else {
                    return false;
                }
            }

            // True means a show was attempted, not that the SDK displayed the ad.
            return true;
        }
    }

    @Override
    public final void onPrepare() {
        // Clears the SDK's cached ads for the placement stored by the last sendEvent.
        ATSDKGlobalSetting.clearCache(placementId, -1);
    }

    @Override
    public final void destroy() {
        View view = container;
        if (view != null) {
            // Visibility 8 is View.GONE; the container stays attached to its parent.
            view.setVisibility(8);
        }

        ATSplashAd ad = splashAd;
        if (ad != null) {
            // The listener is detached before the reference is dropped, so late SDK callbacks no
            // longer reach this adapter.
            ad.setAdListener(null);
        }
        splashAd = null;
    }

    @Override
    public final boolean isReady3() {
        ATSplashAd splashAd;

        splashAd = this.splashAd;
        if (splashAd != null && !splashAd.isAdReady()) {
            removeFromCache();
        }

        splashAd = this.splashAd;
        return splashAd == null || !splashAd.isAdReady();
    }

    @Override
    public final void pause() {
        // AdLoaderWrapper.isExpired calls this before destroy, so expiry records the cache key and
        // drops the registry entry.
        track(cacheKey);
        removeFromCache();
    }

    public final void removeFromCache() {
        // Registry slot 26 is changed only when it holds a LoadedAdRegistry; an entry of any other
        // type is left alone.
        AdCache2 entry = AdRegistry.instance.get(26);
        if (entry instanceof LoadedAdRegistry) {
            ((LoadedAdRegistry) entry).loadedAds.remove(this.placementId);
        }
    }

    @Override
    public final void sendEvent(@NotNull String key, @NotNull HashMap map) {
        Object obj;
        String fallback;

        // Turns the registry's enabled flag off at the start of every load.
        LoadedAdRegistry.Companion.setEnabled(false);
        this.placementId = key;
        Object cacheValue = map.get("vvau");
        String temp;

        if (cacheValue instanceof String) {
            temp = (String) cacheValue;
        } else {
            temp = null;
        }

        if (temp == null) {
            temp = "";
        }

        this.cacheKey = temp;
        obj = map.get("jraj");
        if (obj instanceof String) {
            fallback = (String) obj;
        } else {
            fallback = null;
        }

        if (fallback == null) {
            fallback = key;
        }

        this.fallbackPlacementId = fallback;
        // A false result ends the load silently, with no failure notification.
        if (!loadGate.checkBlocked(this, key)) {
            return;
        } else {
            Context context;
            context = AdSdkContext.getContext();
            if (context != null) {
                {
                    // A splash object is created only once and later loads reuse it. The map is
                    // attached as local extra only at creation, so a reused object keeps the
                    // extras from its first load.
                    if (this.splashAd == null) {
                        // 20000 is passed as the fetch timeout. Load and source-status callbacks
                        // go to listeners bound to this adapter and key.
                        ATSplashAd splashAd = new ATSplashAd(context, key, new SplashAdListener2(this, key), 20000);
                        splashAd.setAdSourceStatusListener(new AdSourceListener(this, key));
                        this.splashAd = splashAd;

                        ATSplashAd created = this.splashAd;
                        if (created != null && !created.isAdReady()) {
                            removeFromCache();
                        }

                        created = this.splashAd;
                        if (created != null) {
                            created.setLocalExtra(map);
                        }
                    } else {
                        {
                            if (!splashAd.isAdReady()) {
                                removeFromCache();
                            }
                        }
                    }
                }

                // Both branches above leave splashAd set, so loadAd runs and the method returns;
                // the failure below is reached when there is no context.
                ATSplashAd loaded = this.splashAd;
                Unit unit = null;
                if (loaded != null) {
                    loaded.loadAd();
                    unit = Unit.INSTANCE;
                }
                if (unit != null) {
                    return;
                }
            }
            this.notifyFailure(-10008, "ERROR_LOAD_NULL");
            return;
        }

    }
}
