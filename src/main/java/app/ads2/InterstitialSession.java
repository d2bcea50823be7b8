/*
 * Runs one interstitial ad session. send chooses an adapter class from the platform code, plus an
 * alternate-adapter flag for code 4, binds it to this session through AdEventListener3 and calls
 * reportEvent with the placement id and request map. onPrepare stops the current adapter.
 * isExpired releases the adapter once the session has expired, and release calls load on it before
 * dropping it together with the inherited callback.
 */
package app.ads2;

import java.util.HashMap;

public final class InterstitialSession extends AdSession3 {
    public AdAdapter adapter;
    public boolean closed;

    public InterstitialSession(AdSdkModels.AdConfigSet configSet, double d, AdEventListener2 adEventListener) {
        super(configSet, d, adEventListener);
    }

    /**
     * Calls onStop on the current adapter; before any send there is no adapter, and nothing
     * happens.
     */
    @Override
    public final void onPrepare() {
        AdAdapter adAdapter = this.adapter;
        if (adAdapter != null) {
            adAdapter.onStop();
        }
    }

    @Override
    public final void send(HashMap hashMap) {
        AdSdkModels.AdConfigSet adConfigSet = this.adData;
        int c = adConfigSet.platform;
        AdEventListener3 listener = new AdEventListener3(this, 0);
        AdAdapter adapter2;
        // Platform dispatch: 4 gives InterstitialAdapter2 when useAlternateAdapter is set,
        // otherwise InterstitialAdapter3. Then 6 gives InterstitialAdLoader, 14
        // InterstitialAdapter, 22 TradPlusInterstitialAdapter and 26 InterstitialAdSource. 11, 20,
        // 60, 99 and any other code get InterstitialAdapter4.
        if (c != 4) {
            if (c != 6) {
                if (c != 11) {
                    if (c != 14) {
                        if (c != 20) {
                            if (c != 22) {
                                if (c != 26) {
                                    if (c != 60) {
                                        if (c != 99) {
                                            adapter2 = new InterstitialAdapter4(listener);
                                        } else {
                                            adapter2 = new InterstitialAdapter4(listener);
                                        }
                                    } else {
                                        adapter2 = new InterstitialAdapter4(listener);
                                    }
                                } else {
                                    adapter2 = new InterstitialAdSource(listener);
                                }
                            } else {
                                adapter2 = new TradPlusInterstitialAdapter(listener);
                            }
                        } else {
                            adapter2 = new InterstitialAdapter4(listener);
                        }
                    } else {
                        adapter2 = new InterstitialAdapter(listener);
                    }
                } else {
                    adapter2 = new InterstitialAdapter4(listener);
                }
            } else {
                adapter2 = new InterstitialAdLoader(listener);
            }
        } else if (adConfigSet.useAlternateAdapter) {
            InterstitialAdapter2 adapter3 = new InterstitialAdapter2(listener);
            adapter2 = adapter3;
            // The alternate adapter starts with empty unit, source and request ids.
            adapter3.adUnitId = "";
            adapter3.adSourceId = "";
            adapter3.requestId = "";
        } else {
            adapter2 = new InterstitialAdapter3(listener);
        }
        // The adapter is stored before reportEvent, so onPrepare, isExpired and release can all
        // reach it.
        this.adapter = adapter2;
        adapter2.reportEvent(adConfigSet.placementId, hashMap);
    }

    @Override
    public final boolean isExpired() {
        // An expired session first has release called on its adapter. Readiness here is read from
        // isReady2, and any true result ends in this.release().
        boolean closed = super.isExpired();
        if (closed) {
            AdAdapter adAdapter = this.adapter;
            if (adAdapter != null) {
                adAdapter.release();
            }
        }
        boolean ready = true;
        if (!closed) {
            if (this.adapter != null ? !this.adapter.isReady2() : false) {
                ready = false;
            }
        }
        if (ready) {
            this.release();
        }
        return ready;
    }

    public final void release() {
        // After this runs, the adapter is null, so a later isExpired call returns true.
        AdAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.load();
        }
        this.adapter = null;
        this.adCallback = null;
    }
}
