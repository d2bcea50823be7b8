package app.ads2;

import app.model.AdItem;

/**
 * Lets adapters report a ready ad, or a show request with the loaded and cached items and the
 * reason a bid lost.
 */
public interface AdapterCallback {
    void onAdReady(AdItem request);

    void onAdShowRequest(AdItem loaded, AdItem cached, BidLossReason method);
}
