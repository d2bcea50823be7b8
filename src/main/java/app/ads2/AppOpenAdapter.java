package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class AppOpenAdapter extends AdapterBase {
    public AppOpenAd appOpenAd;
    public String adUnitId = "";
    public String displayId = "";
    public double ecpm = -1.0d;
    public String ecpmText = "";
    public double revenue = -1.0d;
    public String sourceId = "";
    public String extraInfo = "";
    public final PaidEventTracker paidTracker = new PaidEventTracker();
    /**
     * Shares this adapter's slot with the open-ad type; its checkBlocked gates sendEvent and its
     * release runs when AppOpenFullScreenCallback sees an impression.
     */
    public final LoadTracker loadGuard = new LoadTracker(adSlot, AdType.TYPE_OPEN);

    public AppOpenAdapter(@NotNull AdListenerAdapter2 adRequest2) {
        super(adRequest2);
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void sendEvent(@NotNull String adUnitId, @NotNull HashMap sourceAdId) {
        this.adUnitId = adUnitId;
        Object extraValue = sourceAdId.get("jraj");
        String id;
        // Uses the map's "jraj" entry as the source id when present, else the unit id itself.
        if (extraValue == null || (id = extraValue.toString()) == null) {
            id = adUnitId;
        }
        this.sourceId = id;
        // checkBlocked has already reported error -10011 to this adapter when it returns false, so
        // the method only has to return.
        if (!this.loadGuard.checkBlocked(this, adUnitId)) {
            return;
        }
        try {
            String ecpmValue = String.valueOf(sourceAdId.get("crhjH7mc"));
            this.ecpmText = ecpmValue;
            // The parsed value is divided by 100, so "250" gives ecpm 2.5; an absent entry becomes
            // the text "null", which fails to parse, prints a stack trace and leaves ecpm at -1.
            if (ecpmValue.length() > 0) {
                this.ecpm = Double.parseDouble(this.ecpmText) / 100;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Object extra = sourceAdId.get("vvau");
        String str = extra instanceof String ? (String) extra : null;
        if (str == null) {
            str = "";
        }
        this.extraInfo = str;
        // Without an app context no load is attempted and the failure is reported as code -10008.
        Context context = AdSdkContext.getContext();
        if (context != null) {
            W6.f_2.b(W6.i0_2.n, b7.t_2.a, null, new AppOpenLoadCoroutine(this, adUnitId, context, null), 2);
        } else {
            notifyError(-10008, "ERROR_LOAD_NULL");
        }
    }

    @Override
    public final void destroy() {
        this.appOpenAd = null;
    }

    @Override
    public final boolean isReady3() {
        return this.appOpenAd == null;
    }

    @Override
    public final boolean show(@NotNull Activity activity) {
        AppOpenAd appOpenAd = this.appOpenAd;
        if (appOpenAd == null) {
            return false;
        }
        // Listeners are attached just before showing so paid, click, dismiss and impression events
        // reach this adapter.
        appOpenAd.setOnPaidEventListener(new AppOpenPaidListener(this, 0));
        appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
        appOpenAd.show(activity);
        return true;
    }
}
