/*
 * Declares the events an ad source reports through: show, click, dismissal and reward, impression
 * counts, and price, eCPM, paid-value and bid-rank updates. It also covers state and source
 * changes, retry attempts, and separate error paths for loading, showing, requests, fills and
 * per-source failures. None of the methods has a default, so an implementer must provide every
 * one.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public interface AdCallback {
    void onAdShown();
    void onPriceUpdated(double price);
    void onPaidEvent(double value, int precision);
    void onStateChanged(int state);
    void onError(int code, String message);
    void onSourceChanged(String source);
    void onSourceError(String source, int code, String message);
    void onAdDismissed();
    void onRetry(int attempt);
    void onLoadError(int code, String message, String extra);
    void onUnitLoaded(String unitId);
    void onImpression(int count);
    void onShowError(int code, @NotNull String message, String extra);
    void onRewarded(int amount);
    void onPriceInfo(@NotNull PriceInfo priceInfo);
    void onRequestResult(int code, @NotNull String message, String extra, boolean success);
    void onFillResult(int code, @NotNull String message, String extra, boolean success);
    void onReport(int code, String message);
    void onBidResult(String source, String unitId, double price, int rank);
    void onEcpm(double ecpm);
    void onAdClicked();

}
