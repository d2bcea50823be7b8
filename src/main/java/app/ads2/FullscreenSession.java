/*
 * Runs one fullscreen ad session. send chooses an adapter class from the platform code, gives it
 * an AdListenerAdapter bound to this session and starts the load with the placement id and request
 * map. isExpired pauses the adapter once the session has expired and releases it when the session
 * is done. release destroys the adapter and drops the inherited callback.
 */
package app.ads2;

import java.util.HashMap;

public final class FullscreenSession extends AdSession3 {
    public AdapterBase session;

    public FullscreenSession(AdSdkModels.AdConfigSet configSet, double d, AdEventListener2 adEventListener) {
        super(configSet, d, adEventListener);
    }

    @Override
    public final void onPrepare() {

    }

    @Override
    public final void send(HashMap hashMap) {
        AdSdkModels.AdConfigSet adConfigSet = this.adData;
        int c = adConfigSet.platform;
        AdListenerAdapter listener = new AdListenerAdapter(this, 1);
        AdapterBase nativeAdRenderer;
        // Platform dispatch: 4 gives NativeAdProvider, 6 NativeAdAdapter, 14 NativeAdHolder, 22
        // TPNativeAdapter and 26 CityStoreOwner; 11, 20, 60 and every other code get
        // NativeAdRenderer.
        if (c != 4) {
            if (c != 6) {
                if (c != 11) {
                    if (c != 14) {
                        if (c != 20) {
                            if (c != 22) {
                                if (c != 26) {
                                    if (c != 60) {
                                        nativeAdRenderer = new NativeAdRenderer(listener);
                                    } else {
                                        nativeAdRenderer = new NativeAdRenderer(listener);
                                    }
                                } else {
                                    nativeAdRenderer = new CityStoreOwner(listener);
                                }
                            } else {
                                nativeAdRenderer = new TPNativeAdapter(listener);
                            }
                        } else {
                            nativeAdRenderer = new NativeAdRenderer(listener);
                        }
                    } else {
                        nativeAdRenderer = new NativeAdHolder(listener);
                    }
                } else {
                    nativeAdRenderer = new NativeAdRenderer(listener);
                }
            } else {
                NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(listener);
                nativeAdRenderer = nativeAdAdapter;
                // The adapter starts with an empty adString; NativeAdAdapter.sendEvent below then
                // stores the placement id there.
                nativeAdAdapter.adString = "";
            }
        } else {
            nativeAdRenderer = new NativeAdProvider(listener);
        }
        // The adapter is kept so that isExpired and release can pause and destroy it later.
        this.session = nativeAdRenderer;
        nativeAdRenderer.sendEvent(adConfigSet.placementId, hashMap);
    }

    @Override
    public final boolean isExpired() {
        boolean closed = super.isExpired();
        if (closed) {
            AdapterBase adapterBase = this.session;
            if (adapterBase != null) {
                adapterBase.pause();
            }
        }
        // NativeAdAdapter's isReady3 always returns false, so an unexpired session using it
        // answers false and keeps its adapter. An expired session is paused and then released.
        boolean ready = true;
        if (!closed) {
            if (this.session != null ? !this.session.isReady3() : false) {
                ready = false;
            }
        }
        if (ready) {
            this.release();
        }
        return ready;
    }

    public final void release() {
        AdapterBase adapterBase = this.session;
        if (adapterBase != null) {
            adapterBase.destroy();
        }
        this.session = null;
        this.adCallback = null;
    }

}
