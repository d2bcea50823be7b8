/*
 * Declares the callbacks an ad session reports through: raw ad data, events with or without a
 * value, failures, the lifecycle steps of an AdSession3 (requested, loaded, rendered, shown,
 * closed, expired), bid, revenue, dismissal, status and text reports, and loaded and ready flags.
 * In this document, BannerEventListener forwards its bid, error, event, revenue, status, text and
 * dismissal callbacks to an implementation of this interface held in the session's eventListener
 * field.
 */
package app.ads2;

import admodel.AdConfigSet;

import org.jetbrains.annotations.NotNull;

public interface AdEventListener2 {
    void notifyAdData(AdConfigSet adConfigSet);

    void notifyEvent(String str);

    void notifyEventWithValue(String str, String str2);

    void notifyFailure(int i, AdConfigSet adConfigSet, String str);

    void onAdClosed2(@NotNull AdSession3 ADMobAdListener);

    void onAdExpired(@NotNull AdSession3 ADMobAdListener);

    void onAdLoaded2(@NotNull AdSession3 ADMobAdListener, AdConfigSet adConfigSet);

    void onAdRendered(@NotNull AdSession3 ADMobAdListener, AdConfigSet adConfigSet, int i, String str);

    void onAdRequested(@NotNull AdSession3 ADMobAdListener, AdConfigSet adConfigSet);

    void onAdShown(@NotNull AdSession3 ADMobAdListener);

    void reportBid(double d3, String str);

    void reportDismissed(String str);

    void reportErrorCode(int i);

    void reportRevenue(double d3);

    void reportRevenueAt(double d3, int i);

    void reportStatus(int i);

    void reportText(String str);

    void setLoaded(boolean z);

    void setReady(boolean z);
}
