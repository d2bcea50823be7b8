/*
 * AdSession2 picks one ad adapter from the config's network id when send runs, keeps it in
 * current, and routes prepare, expiry checks and release through it. send must run first, because
 * onPrepare, isExpired and release act only through current. isExpired returns true when the base
 * session has expired, when no adapter is set, or when the adapter's isReady3 returns true. In
 * each of those cases it destroys the adapter and drops the callback.
 */
package app.ads2;

import java.util.HashMap;

import app.adsdkmodels.AdConfigSet;

public final class AdSession2 extends AdSession3 {
    /**
     * Set by send and cleared by release, so it is null before the first send and after any
     * release.
     */
    public AdapterBase current;

    public AdSession2(AdConfigSet config, double price, AdEventListener2 adListener) {
        super(config, price, adListener);
    }

    @Override
    public final void onPrepare() {
        AdapterBase adapter = this.current;
        if (adapter != null) {
            adapter.onPrepare();
        }
    }

    @Override
    public final void send(HashMap params) {
        AdConfigSet adData = this.adData;
        AdListenerAdapter2 adapterListener = new AdListenerAdapter2(this, 2);

        AdapterBase adapter;
        // Ids 20, 99 and any id not listed all get FallbackAdapter. Id 4 gets AppOpenAdController
        // only when adData.enabled is true, and otherwise also falls back.
        switch (adData.networkId) {
            case 6:  adapter = new PangleAppOpenAdapter(adapterListener); break;
            case 14: adapter = new MintegralSplashAd(adapterListener);    break;
            case 20: adapter = new FallbackAdapter(adapterListener);      break;
            case 22: adapter = new SplashAdProvider(adapterListener);     break;
            case 26: adapter = new SplashAdapter(adapterListener);        break;
            case 4:
                if (adData.enabled) {
                    AppOpenAdController appOpenAdapter = new AppOpenAdController(adapterListener);
                    adapter = appOpenAdapter;
                    appOpenAdapter.placementId = "";
                    appOpenAdapter.sessionData = "";
                    appOpenAdapter.extraData = "";
                } else {
                    adapter = new FallbackAdapter(adapterListener);
                }
                break;
            case 99: adapter = new FallbackAdapter(adapterListener); break;
            default: adapter = new FallbackAdapter(adapterListener); break;
        }

        // Stored before sendEvent runs, so a later isExpired or release still reaches this adapter
        // even if sendEvent throws.
        this.current = adapter;
        adapter.sendEvent(adData.placementId, params);
    }

    @Override
    public final boolean isExpired() {
        final boolean expired = super.isExpired();
        // An expired session pauses its adapter first. BannerAdapter's pause, for example, evicts
        // the placement from the cache.
        if (expired) {
            AdapterBase adapter = this.current;
            if (adapter != null) {
                adapter.pause();
            }
        }

        // Here loaded means "discard this session": true on base expiry, when no adapter exists,
        // or when isReady3 says so. BannerAdapter's isReady3 returns true when its banner is not
        // ready.
        boolean loaded;
        if (expired) {
            loaded = true;
        } else {
            AdapterBase adapter = this.current;
            if (adapter != null) {
                loaded = adapter.isReady3();
            } else {
                loaded = true;
            }
        }

        if (loaded) {
            release();
        }
        return loaded;
    }

    /**
     * Destroys the adapter and clears both current and adCallback. A second call only clears the
     * fields again, because current is already null.
     */
    public final void release() {
        AdapterBase adapter = this.current;
        if (adapter != null) {
            adapter.destroy();
        }
        this.current = null;
        this.adCallback = null;
    }
}
