/*
 * Receives AnyThink native load results for a CityStoreOwner and turns them into the loader's
 * failure, price, code and loaded notifications. On failure it resets progress and forwards a
 * numeric error code. On success it reads the top ad info and derives a price. It then rejects a
 * placement already recorded in registry entry 26, and rejects ads whose ext info has custom set
 * to admob. Otherwise it records the placement, reports the price and signals loaded.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

import java.util.Map;

public final class NativeLoadListener implements ATNativeNetworkListener {
    public final CityStoreOwner owner;
    public final String placement;

    public NativeLoadListener(CityStoreOwner owner, String placement) {
        this.owner = owner;
        this.placement = placement;
    }

    @Override
    public final void onNativeAdLoadFail(AdError error) {
        BaseAdLoader loader = owner;
        BaseAdLoader.resetProgress(loader);
        // 100 is kept when the error or its code is null, or when the code is not numeric. For
        // example, "4001" gives 4001 and "abc" keeps 100.
        int code = 100;
        if (error != null) {
            try {
                String codeText = error.getCode();
                if (codeText != null) {
                    code = Integer.parseInt(codeText);
                }
            } catch (Exception e) {
                // 错误码无法解析时沿用默认值
            }
        }
        loader.notifyFailure(code, error != null ? error.getDesc() : null);
    }

    @Override
    public final void onNativeAdLoaded() {
        CityStoreOwner loader = owner;
        ATNative nativeAd = loader.nativeAd;
        ATAdStatusInfo statusInfo;
        ATAdInfo topAdInfo;
        if (nativeAd != null && (statusInfo = nativeAd.checkAdStatus()) != null) {
            topAdInfo = statusInfo.getATTopAdInfo();
        } else {
            topAdInfo = null;
        }
        // The price stays 0.0 when the native object, its status or its top ad info is missing.
        double price = 0.0;
        if (topAdInfo != null) {
            price = topAdInfo.getEcpm();
            // For the network that maps to 4, the ad's own eCPM is replaced. estimateEcpm is
            // called with bounds 2.5 and 20.5, and the result is cached on the loader. It is only
            // computed again while the cached value is not positive.
            if (AdNetworkMapper.mapNetworkFirm(topAdInfo.getNetworkFirmId()) == 4) {
                if (!(loader.cachedEcpm > 0.0)) {
                    loader.cachedEcpm = AdNetworkMapper.estimateEcpm(topAdInfo.getPlacementId(), 2.5, 20.5);
                }
                price = loader.cachedEcpm;
            }
        }
        // The price is pushed before the duplicate and custom checks, so a load rejected below has
        // still updated it.
        loader.updatePrice(price);
        LoadedAdRegistry registry = LoadedAdRegistry.INSTANCE;
        RegistryEntry entry = registry.getEntry(26);
        if (entry instanceof LoadedAdEntry) {
            LoadedAdEntry loadedEntry = (LoadedAdEntry) entry;
            // A placement already in the loaded set fails with -10009 and stops here.
            if (loadedEntry.loadedIds.contains(placement)) {
                loader.notifyFailure(-10009, "ERROR_LOAD_TWICE_ERROR");
                return;
            }
        }
        if (topAdInfo != null) {
            Map extInfoMap = topAdInfo.getExtInfoMap();
            // String.valueOf turns a missing map or key into "null", so only an exact "admob"
            // value takes this branch.
            if (String.valueOf(extInfoMap != null ? extInfoMap.get("custom") : null).equals("admob")) {
                // The custom branch first clears the price with a null notification, then always
                // ends in failure code 3.
                loader.notifyPrice(null);
                ATNative currentNative = loader.nativeAd;
                ATAdStatusInfo currentStatus;
                ATAdInfo currentTopAdInfo;
                Map currentExtInfoMap;
                if (currentNative != null && (currentStatus = currentNative.checkAdStatus()) != null
                        && (currentTopAdInfo = currentStatus.getATTopAdInfo()) != null) {
                    currentExtInfoMap = currentTopAdInfo.getExtInfoMap();
                } else {
                    currentExtInfoMap = null;
                }
                if (String.valueOf(currentExtInfoMap != null ? currentExtInfoMap.get("custom") : null).equals("admob")) {
                    ATNative loadedNative = loader.nativeAd;
                    if (loadedNative != null) {
                        loadedNative.getNativeAd();
                    }
                }
                loader.notifyFailure(3, "load failed custom");
                return;
            }
            RegistryEntry currentEntry = registry.getEntry(26);
            if (currentEntry instanceof LoadedAdEntry) {
                LoadedAdEntry loadedEntry = (LoadedAdEntry) currentEntry;
                String placementId = loader.placementId;
                // The placement is recorded so that a later load of the same id is caught by the
                // duplicate check above.
                loadedEntry.loadedIds.add(placementId);
            }
            double notifyValue;
            // Firm id 2 reports the cached estimate instead of the ad's eCPM. notifyValue holds
            // the figure that was actually notified, so the reporter receives the same number.
            if (topAdInfo.getNetworkFirmId() == 2) {
                notifyValue = loader.cachedEcpm;
                loader.notifyPrice(notifyValue);
            } else {
                notifyValue = topAdInfo.getEcpm();
                loader.notifyPrice(topAdInfo.getEcpm());
            }
            loader.reporter.report(loader.slotId, topAdInfo, notifyValue);
            // The mapped network code is sent before notifyLoaded.
            loader.notifyCode(AdNetworkMapper.mapNetworkFirm(topAdInfo.getNetworkFirmId()));
            loader.notifyLoaded();
        } else {
            // A load with no top ad info counts as failure code 2.
            loader.notifyFailure(2, "load failed");
        }
    }
}
