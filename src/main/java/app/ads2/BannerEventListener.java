/*
 * Adapts the AdCallback events of a banner to its BannerSession and forwards most of them to the
 * session or to the session's eventListener. Three counters separate the first load and first show
 * from later banner refreshes. The first load and first show go to onSuccess and onShow, while
 * later ones build JSON tracking records tagged banner_fill_refresh or banner_show_refresh. A
 * failure reaches the session only if it comes before any load and before any earlier failure.
 */
package app.ads2;

import admodel.AdConfigSet;

import com.google.gson.JsonObject;

import coreinternal.MainDispatcherLoader;
import coroutinecore.BuildersKt;
import coroutinecore.GlobalScope;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ads.OptionHandler;

public final class BannerEventListener implements AdCallback {
    /**
     * Count of onFailure calls so far; together with refreshCount it decides whether a failure or
     * a load counts as the first outcome.
     */
    public int failCount;
    public final BannerSession listener;
    /**
     * Count of onAdLoaded calls so far, including the first load as well as refreshes.
     */
    public int refreshCount;
    /**
     * Count of onShown calls so far; zero marks the first impression.
     */
    public int showCount;

    public BannerEventListener(BannerSession bannerSession) {
        this.listener = bannerSession;
    }

    @Override
    public void onAdClicked() {
        this.listener.onClick();
    }

    @Override
    public void onAdLoadInfo(int i2, String str, String str2, boolean z) {
    }

    @Override
    public void onAdLoadInfoFailed(int i2, String str, String str2, boolean z) {
    }

    @Override
    public void onBid(String str, String str2, double d3, int i2) {
        this.listener.eventListener.reportBid(d3, str);
    }

    @Override
    public void onClose(int i2) {
        this.listener.reportClose(0);
    }

    @Override
    public void onErrorCode(int i2) {
        this.listener.eventListener.reportErrorCode(i2);
    }

    @Override
    public void onEvent(String str) {
        this.listener.eventListener.notifyEvent(str);
    }

    @Override
    public void onEventWithValue(int i2, String str, String str2) {
        this.listener.eventListener.notifyEventWithValue(str, str2);
    }

    @Override
    public void onFailed(int i2, String str) {
        this.listener.onShowFailed(i2, str);
    }

    @Override
    public void onFailure(int i2, String str) {
        // Only a failure that comes before any load and before any other failure is passed to the
        // session; later failures are only counted.
        if (this.refreshCount == 0 && this.failCount == 0) {
            this.listener.fail(i2, str);
        }
        this.failCount++;
    }

    @Override
    public void onImpression(int i2) {
        this.listener.reportImpression(i2);
    }

    @Override
    public void onPrice(double d3) {
        this.listener.eventListener.reportRevenue(d3);
    }

    @Override
    public void onRevenue(double value) {
        // Revenue updates the price on the session's ad data and passes along the session's report
        // data.
        AdSession3 adSession3 = this.listener;
        adSession3.adData.updatePrice(value, adSession3.reportData);
    }

    @Override
    public void onRevenueAt(double d3, int i2) {
        this.listener.eventListener.reportRevenueAt(d3, i2);
    }

    @Override
    public void onResult(PriceInfo priceInfo) {
        this.listener.onResult(priceInfo);
    }

    @Override
    public void onShown() {
        if (this.showCount == 0) {
            this.listener.onShow();
            AdConfigSet adConfigSet = this.listener.adData;
            int i2 = adConfigSet.adType;
            // For these four ad types the first show also pushes the configured milli-unit price
            // to the session.
            if (i2 == 11 || i2 == 6 || i2 == 14 || i2 == 60) {
                this.listener.updatePrice(adConfigSet.priceMilli);
            }
        } else {
            // Any show after the first is a refresh: the session's check timer is cancelled, a
            // tracking record is built from the ad data, and an AdActionCoroutine is launched for
            // the session.
            BannerSession bannerSession = this.listener;
            bannerSession.cancelCheckTimer();
            String string = bannerSession.requestId.toString();
            long timeMillis = System.currentTimeMillis();
            String str = AdSdkContext.deviceId;
            AdConfigSet adConfigSet2 = bannerSession.adData;
            long j = adConfigSet2.createdAt;
            int i3 = adConfigSet2.sequence;
            String str2 = adConfigSet2.creativeId;
            int i4 = adConfigSet2.format;
            String str3 = adConfigSet2.sourceInfo;
            // Converts the price from milli-units to units at 9 decimal places, rounding half up;
            // for example, priceMilli 1500 gives 1.5.
            double d3 = new BigDecimal(adConfigSet2.priceMilli).divide(new BigDecimal(1000), 9, RoundingMode.HALF_UP).doubleValue();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("z15u", "banner_show_refresh");
            jsonObject.addProperty("timestamp", Long.valueOf(timeMillis));
            jsonObject.addProperty("eliq", str);
            jsonObject.addProperty("buo1", Long.valueOf(j));
            jsonObject.addProperty("vuhn", Integer.valueOf(adConfigSet2.adType));
            jsonObject.addProperty("qtf9", Integer.valueOf(i3));
            // The same sequence value is written under both keys.
            jsonObject.addProperty("ex6c", Integer.valueOf(i3));
            jsonObject.addProperty("hmy2", str2);
            jsonObject.addProperty("s69t", Integer.valueOf(i4));
            jsonObject.addProperty("vvau", string);
            jsonObject.addProperty("gw8e", Double.valueOf(d3));
            jsonObject.addProperty("jraj", Integer.valueOf(SourceInfoParser.parseSourceId(str3)));
            // The record is serialized only when the SDK context has a reporter set; otherwise it
            // is dropped.
            if (AdSdkContext.reporter != null) {
                OptionHandler.serializeJson(jsonObject);
            }
            BuildersKt.b(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, null, new AdActionCoroutine(bannerSession, null, 1), 2);
        }
        // Incremented after the branch, so the first call sees zero.
        this.showCount++;
    }

    @Override
    public void onStatus(int value, String detail, String message) {
        this.listener.eventListener.reportStatus(value);
    }

    @Override
    public void onText(String str) {
        this.listener.eventListener.reportText(str);
    }

    @Override
    public void onAdLoaded() {
        // The first load with no earlier failure goes to onSuccess; a later load, or one that
        // follows a failure, is logged as a refresh fill record instead.
        if (this.refreshCount == 0 && this.failCount == 0) {
            this.listener.onSuccess();
        } else {
            long timeMillis = System.currentTimeMillis();
            String str = AdSdkContext.deviceId;
            AdConfigSet adConfigSet = this.listener.adData;
            long j = adConfigSet.createdAt;
            int i2 = adConfigSet.sequence;
            int i3 = adConfigSet.format;
            String str2 = adConfigSet.sourceInfo;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("z15u", "banner_fill_refresh");
            jsonObject.addProperty("timestamp", Long.valueOf(timeMillis));
            jsonObject.addProperty("eliq", str);
            jsonObject.addProperty("buo1", Long.valueOf(j));
            jsonObject.addProperty("vuhn", Integer.valueOf(adConfigSet.adType));
            jsonObject.addProperty("qtf9", Integer.valueOf(i2));
            jsonObject.addProperty("ex6c", Integer.valueOf(i2));
            jsonObject.addProperty("s69t", Integer.valueOf(i3));
            jsonObject.addProperty("jraj", Integer.valueOf(SourceInfoParser.parseSourceId(str2)));
            if (AdSdkContext.reporter != null) {
                OptionHandler.serializeJson(jsonObject);
            }
        }
        // Incremented after the branch, so the first call sees zero, and any later call is treated
        // as a refresh.
        this.refreshCount++;
    }

    @Override
    public void onDismissed(String str, int i2, String str2) {
        this.listener.eventListener.reportDismissed(str);
    }

    @Override
    public void setPriority(int i2) {
        this.listener.setPriority(i2);
    }
}
