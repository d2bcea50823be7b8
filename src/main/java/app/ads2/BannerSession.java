/*
 * Runs one banner ad session. send picks an adapter class from the configured platform code, wires
 * it to a BannerEventListener bound to this session and starts the request. isExpired and release
 * later pause and destroy that adapter. Apart from the inherited callback, the adapter held in
 * banner is the only state these methods share.
 */
package app.ads2;

import java.util.HashMap;

public final class BannerSession extends AdSession3 {
    public AdapterBase banner;

    public BannerSession(AdSdkModels.AdConfigSet configSet, double d, AdEventListener2 adEventListener) {
        super(configSet, d, adEventListener);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void send(HashMap hashMap) {
        AdapterBase nativeBannerAdHolder;
        AdSdkModels.AdConfigSet adConfigSet = this.adData;
        int c = adConfigSet.platform;
        // A fresh listener is made on each send, and it is given this session so that adapter
        // events come back here.
        BannerEventListener bannerEventListener = new BannerEventListener(this);
        // Platform dispatch: 4 gives GoogleBannerAdapter, 6 PangleBannerAdapter, 14
        // MBBannerAdapter, 22 BannerAdapter and 26 AdHolder; 11, 20, 60 and every other code get
        // NativeBannerAdHolder.
        if (c != 4) {
            if (c != 6) {
                if (c != 11) {
                    if (c != 14) {
                        if (c != 20) {
                            if (c != 22) {
                                if (c != 26) {
                                    if (c != 60) {
                                        nativeBannerAdHolder = new NativeBannerAdHolder(bannerEventListener);
                                    } else {
                                        nativeBannerAdHolder = new NativeBannerAdHolder(bannerEventListener);
                                    }
                                } else {
                                    nativeBannerAdHolder = new AdHolder(bannerEventListener);
                                }
                            } else {
                                nativeBannerAdHolder = new BannerAdapter(bannerEventListener);
                            }
                        } else {
                            nativeBannerAdHolder = new NativeBannerAdHolder(bannerEventListener);
                        }
                    } else {
                        nativeBannerAdHolder = new MBBannerAdapter(bannerEventListener);
                    }
                } else {
                    nativeBannerAdHolder = new NativeBannerAdHolder(bannerEventListener);
                }
            } else {
                nativeBannerAdHolder = new PangleBannerAdapter(bannerEventListener);
            }
        } else {
            nativeBannerAdHolder = new GoogleBannerAdapter(bannerEventListener);
        }
        // The adapter is stored before the request starts, so isExpired and release can reach it
        // once sendResult is under way.
        this.banner = nativeBannerAdHolder;
        // The banner type is added to the caller's own map, so the same map carries it into the
        // adapter request.
        hashMap.put("type_banner", adConfigSet.bannerType);
        nativeBannerAdHolder.sendResult(adConfigSet.placementId, adConfigSet.bannerOption, hashMap);
    }

    @Override
    public final boolean isExpired() {
        boolean closed = super.isExpired();
        if (closed) {
            AdapterBase adapterBase = this.banner;
            if (adapterBase != null) {
                adapterBase.pause();
            }
        }
        // ready becomes false only when the session is not expired, an adapter exists and its
        // isReady3 returns false. For example, an expired session, or one whose adapter was
        // already released, returns true and is released.
        boolean ready = true;
        if (!closed) {
            if (this.banner != null ? !this.banner.isReady3() : false) {
                ready = false;
            }
        }
        if (ready) {
            this.release();
        }
        return ready;
    }

    public final void release() {
        AdapterBase adapterBase = this.banner;
        if (adapterBase != null) {
            adapterBase.destroy();
        }
        this.banner = null;
        this.adCallback = null;
    }
}
