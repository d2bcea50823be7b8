/*
 * Abstract base for ad adapters that records an adType code chosen by which constructor the
 * subclass calls. It declares the show, banner, lifecycle and event-reporting operations each
 * adapter must supply, and passes the listener on to InterstitialListenerAdapter.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class AdapterBase extends InterstitialListenerAdapter {
    public final int adType;
    /**
     * The AdListenerAdapter constructor sets type 3. The overload with an extra boolean sets 4 and
     * does not use the boolean. The BannerEventListener constructor sets 1, and AdListenerAdapter2
     * sets 5.
     */
    public AdapterBase(AdListenerAdapter adListenerAdapter) {
        super(adListenerAdapter);
        this.adType = 3;
    }

    /**
     * Hook with an empty default; subclasses may override it.
     */
    public void onPrepare() {
    }
    
    public AdapterBase(AdListenerAdapter adListenerAdapter, boolean z) {
        super(adListenerAdapter);
        this.adType = 4;
    }
    public AdapterBase(BannerEventListener bannerEventListener) {
        super(bannerEventListener);
        this.adType = 1;
    }

    public AdapterBase(AdListenerAdapter2 adListenerAdapter2) {
        super(adListenerAdapter2);
        this.adType = 5;
    }

    public abstract boolean show(@NotNull Activity activity);

    public abstract boolean showWithContainer(@NotNull Activity activity, @NotNull ViewGroup viewGroup);

    public abstract boolean loadBanner(@NotNull ViewGroup viewGroup, @NotNull adnative.AdNativeContainer adNativeContainer);

    public abstract void destroy();

    public abstract boolean isReady3();

    public abstract void pause();

    public abstract void sendEvent(@NotNull String str, @NotNull HashMap hashMap);

    public abstract void sendResult(@NotNull String str, boolean z, @NotNull HashMap hashMap);
}
