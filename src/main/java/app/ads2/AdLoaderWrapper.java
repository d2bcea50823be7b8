/*
 * Wraps one ad configuration as an AdBean. On send, it builds the network-specific adapter chosen
 * by networkType, keeps it and starts its load with the configured placement id. isExpired ties
 * expiry to that adapter: an expired or unusable adapter is paused, destroyed and dropped together
 * with the callback.
 */
package app.ads2;

import java.util.HashMap;

import models.AdConfigSet;

public final class AdLoaderWrapper extends AdBean {
    public AdapterBase adapter;

    public AdLoaderWrapper(
            AdConfigSet config,
            double price,
            AdEventListener2 eventListener
    ) {
        super(config, price, eventListener);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void send(HashMap map) {
        AdConfigSet cfg;
        cfg = this.adData;
        // Every adapter built here shares one listener that reports back to this wrapper with mode
        // 2.
        AdListenerAdapter listener = new AdListenerAdapter(this, 2);
        AdapterBase base;
        switch (cfg.networkType) {
            // Type 4 with useAlternate uses RewardedLoader with both keys emptied; types 11 and
            // 20, and any unlisted type, fall back to RewardedVideoAdapter.
            case 4:
                if (cfg.useAlternate) {
                    RewardedLoader loader = new RewardedLoader(listener, false);
                    base = loader;
                    loader.primaryKey = "";
                    loader.secondaryKey = "";
                } else {
                    base = new RewardedAdapter(listener);
                }
                break;
            case 6:
                base = new PangleRewardedLoader(listener, false);
                break;
            case 11:
                base = new RewardedVideoAdapter(listener, false);
                break;
            case 14:
                base = new MintegralRewardedAd(listener, false);
                break;
            case 20:
                base = new RewardedVideoAdapter(listener, false);
                break;
            case 22:
                base = new TradPlusAdapter(listener);
                break;
            case 26:
                base = new RewardVideoAdSource(listener);
                break;
            default:
                base = new RewardedVideoAdapter(listener, false);
                break;
        }
        // Stored before sendEvent so that isExpired and releaseAdapter can reach the adapter even
        // while its load is still running.
        this.adapter = base;
        base.sendEvent(cfg.placementId, map);
    }

    @Override
    public final boolean isExpired() {
        AdapterBase current;
        boolean result;

        result = super.isExpired();
        // The adapter is paused before release so its own pause step, such as registry cleanup,
        // runs before destroy.
        if (result) {
            current = this.adapter;
            if (current != null) {
                current.pause();
            }
        }

        // 已过期、无适配器或适配器不再可用时释放
        if (result || (current = this.adapter) == null || current.isReady3()) {
            releaseAdapter();
            result = true;
        }

        return result;
    }

    /**
     * Destroys the adapter and then drops both it and adCallback; a second call does nothing more,
     * because both fields are already null.
     */
    public final void releaseAdapter() {
        AdapterBase current = this.adapter;
        if (current != null) {
            current.destroy();
        }

        this.adapter = null;
        this.adCallback = null;
    }
}
