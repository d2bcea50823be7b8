/*
 * Turns AnyThink banner callbacks into AdHolder notifications. Clicks, closes, refreshes and
 * failures are forwarded directly. onBannerLoaded works out a price, rejects duplicate or flagged
 * loads, reports revenue and hands the banner to the holder's load gate. onBannerShow releases
 * that gate and records the shown price.
 */
package app.ads2;

import android.content.Context;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h.bt;
import com.anythink.network.admob.AdmobATBannerAdapter;

import java.lang.reflect.Field;
import java.util.Map;

public final class AnythinkBannerListener implements ATBannerExListener {
    public final AdHolder owner;
    /**
     * Checked against the loadedIds of registry entry 26 to detect a second load of the same
     * placement.
     */
    public final String placementId;

    public AnythinkBannerListener(AdHolder adHolder, String str) {
        this.owner = adHolder;
        this.placementId = str;
    }

    @Override
    public final void onBannerAutoRefreshFail(AdError adError) {
    }

    @Override
    public final void onBannerAutoRefreshed(ATAdInfo aTAdInfo) {
        InterstitialListenerAdapter adapter = this.owner;
        adapter.notifyImpression();
        adapter.notifyResult(AdNetworkMapper.toPriceInfo(aTAdInfo));
    }

    @Override
    public final void onBannerClicked(ATAdInfo aTAdInfo) {
        this.owner.notifyClick();
    }

    @Override
    public final void onBannerClose(ATAdInfo aTAdInfo) {
        this.owner.closeOnce(0);
    }

    @Override
    public final void onBannerFailed(AdError adError) {
        AdHolder b = this.owner;
        // Progress is reset before the failure is reported.
        InterstitialListenerAdapter.resetProgress(b);
        int errorCode;
        // Integer.parseInt(null) throws, so a null error and a non-numeric code both end up as
        // code 100.
        try {
            errorCode = Integer.parseInt(adError != null ? adError.getCode() : null);
        } catch (Exception unused) {
            errorCode = 100;
        }
        b.notifyFailure(errorCode, adError != null ? adError.getDesc() : null);
    }

    @Override
    public final void onBannerLoaded() {
        // Taken from the banner view's status. It stays null when bannerView or its status is
        // null, which leads to failure code 2 at the end.
        ATAdInfo atTopAdInfo;
        AdHolder adHolder = this.owner;
        ATBannerView aTBannerView = adHolder.bannerView;
        if (aTBannerView != null) {
            ATAdStatusInfo checkAdStatus = aTBannerView.checkAdStatus();
            atTopAdInfo = checkAdStatus != null ? checkAdStatus.getATTopAdInfo() : null;
        } else {
            atTopAdInfo = null;
        }
        double bannerPrice = 0.0;
        // price passed on to the revenue report and the load gate
        double reportedPrice;
        if (atTopAdInfo != null) {
            bannerPrice = atTopAdInfo.getEcpm();
            // For networks other than id 4, bannerPrice keeps the eCPM while reportedPrice starts
            // at 0. It is overwritten later unless the firm id is 2.
            if (AdNetworkMapper.networkIdOf(atTopAdInfo.getNetworkFirmId()) != 4) {
                reportedPrice = 0.0;
            } else {
                // the AdMob price is read from the adapter's unit group info by reflection
                try {
                    // Any error here, such as a missing field or refused access, reaches the
                    // catch, which sets the price to 0.
                    Field field = atTopAdInfo.getClass().getDeclaredField("a");
                    field.setAccessible(true);
                    Object obj = field.get(atTopAdInfo);
                    if (obj instanceof AdmobATBannerAdapter) {
                        bt unitGroupInfo = ((AdmobATBannerAdapter) obj).getUnitGroupInfo();
                        if (unitGroupInfo != null) {
                            Field btField = unitGroupInfo.getClass().getDeclaredField("M");
                            btField.setAccessible(true);
                            bannerPrice = btField.getDouble(unitGroupInfo);
                        } else {
                            bannerPrice = 0.0;
                        }
                    } else {
                        bannerPrice = 0.0;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    bannerPrice = 0.0;
                }
                // The negated comparison also treats NaN as missing. The fallback order is the
                // holder's fallbackPrice if it is positive, otherwise estimatePrice for the
                // placement with bounds 2.5 and 20.5.
                if (!(bannerPrice > 0.0)) {
                    if (adHolder.fallbackPrice > 0.0) {
                        bannerPrice = adHolder.fallbackPrice;
                    } else {
                        bannerPrice = AdNetworkMapper.estimatePrice(atTopAdInfo.getPlacementId(), 2.5d, 20.5d);
                    }
                }
                reportedPrice = bannerPrice;
            }
        } else {
            reportedPrice = bannerPrice;
        }

        // The holder's price is bannerPrice, which can differ from reportedPrice. For example, a
        // non-id-4 network with eCPM 3.0 sets 3.0 here while reportedPrice is still 0.
        adHolder.setPrice(bannerPrice);
        AdNetworkRegistry registry = AdNetworkRegistry.instance;
        // A placement already in loadedIds fails with -10009 before any revenue report or gating
        // happens.
        AdNetworkAdapter adapter = registry.find(26);
        if (adapter instanceof SplashAd) {
            SplashAd splash = (SplashAd) adapter;
            if (splash.loadedIds.contains(this.placementId)) {
                adHolder.notifyFailure(-10009, "ERROR_LOAD_TWICE_ERROR");
                return;
            }
        }
        if (atTopAdInfo != null) {
            Map extInfo = atTopAdInfo.getExtInfoMap();
            Object custom = extInfo != null ? extInfo.get("custom") : null;
            // String.valueOf turns a missing map or key into "null", which does not match. A match
            // reports null revenue and then fails with code 3.
            if (String.valueOf(custom).equals("admob")) {
                adHolder.reportRevenue(null);
                adHolder.notifyFailure(3, "load failed custom");
                return;
            }
            AdNetworkAdapter adapter2 = registry.find(26);
            if (adapter2 instanceof SplashAd) {
                SplashAd splash = (SplashAd) adapter2;
                // Marks the holder's placement id as loaded in the SplashAd registry entry.
                splash.loadedIds.add(adHolder.placementId);
            }
            // Firm id 2 reports the price computed above. Every other firm replaces reportedPrice
            // with the eCPM, so the tracker and the gate get the same number as the revenue
            // report.
            if (atTopAdInfo.getNetworkFirmId() == 2) {
                adHolder.reportRevenue(reportedPrice);
            } else {
                reportedPrice = atTopAdInfo.getEcpm();
                adHolder.reportRevenue(atTopAdInfo.getEcpm());
            }

            adHolder.priceTracker.track(adHolder.slot, atTopAdInfo, reportedPrice);

            String adUnitId = adHolder.adUnitId;
            ATBannerView v = adHolder.bannerView;
            String requestId = adHolder.requestId;
            BannerCallback callback = new BannerCallback(adHolder, 0);
            String placeId = this.placementId;
            LoadGate gate = adHolder.loadGate;
            // The gate receives the banner view, ad info and final price, and calls back through
            // BannerCallback.
            gate.load(placeId, adUnitId, v, atTopAdInfo, requestId, reportedPrice, adHolder, callback);
        } else {
            adHolder.notifyFailure(2, "load failed");
        }
    }

    @Override
    public final void onBannerShow(ATAdInfo aTAdInfo) {
        AdHolder b = this.owner;
        // The gate is released before the impression is reported.
        b.loadGate.release();
        b.notifyImpression();
        // Converted once, so the tracker and the result listener see the same price.
        PriceInfo info = AdNetworkMapper.toPriceInfo(aTAdInfo);
        b.priceTracker.record(aTAdInfo, info.price);
        b.notifyResult(info);
    }

    @Override
    public final void onDeeplinkCallback(boolean z, ATAdInfo aTAdInfo, boolean z2) {
    }

    @Override
    public final void onDownloadConfirm(Context context, ATAdInfo aTAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {
    }
}
