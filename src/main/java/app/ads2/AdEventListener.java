/*
 * Receives callbacks from the AnyThink interstitial and rewarded-video SDKs and forwards them to
 * the host ad source that created this listener. Each event becomes a call to one of that source's
 * notify methods. Load and play failures become a numeric code plus the SDK description. On a
 * successful load it works out a price for the top cached ad, checks a shared registry so a
 * placement is not reported as loaded twice, records the load in the source's stateCache and hands
 * off to its loadGate. On show it resets that gate and reports the impression and price.
 */
package app.ads2;

import adtasks.AdCallbackWrapper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h.bt;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.network.admob.AdmobATInterstitialAdapter;
import com.anythink.network.admob.AdmobATRewardedVideoAdapter;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.lang.reflect.Field;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AdEventListener implements ATInterstitialListener, ATRewardVideoListener {
    /**
     * Holds the ad source behind this listener. The interstitial callbacks cast it to
     * InterstitialAdSource and the rewarded-video callbacks to RewardVideoAdSource, so it must be
     * of the type matching the events it receives.
     */
    public final Object host;
    /**
     * Placement id checked against the LoadedAdRegistry for duplicate loads and passed to
     * loadGate.startLoad on a successful load.
     */
    public final String placementId;

    /**
     * Used for SDK callbacks: the adapter becomes the host that the callbacks cast and notify.
     */
    public AdEventListener(InterstitialListenerAdapter interstitialListenerAdapter, String str) {
        this.host = interstitialListenerAdapter;
        this.placementId = str;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo aTAdInfo) {
        ((InterstitialAdSource) this.host).notifyClick();
    }

    /**
     * Close goes through closeOnce with argument 0; closeOnce decides whether a repeated close is
     * forwarded.
     */
    @Override
    public void onInterstitialAdClose(ATAdInfo aTAdInfo) {
        ((InterstitialAdSource) this.host).closeOnce(0);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        InterstitialListenerAdapter interstitialAdSource = (InterstitialAdSource) this.host;
        // Progress is reset before the failure is reported, so the source is no longer in a
        // loading state when its listeners hear of the failure.
        InterstitialListenerAdapter.resetProgress(interstitialAdSource);
        // 100 is the code used when the error is null, has no code, or has a code that is not a
        // number. For example, code "3" gives 3, while "abc" throws NumberFormatException, which
        // is swallowed, leaving 100.
        int i = 100;
        if (adError != null) {
            try {
                String code = adError.getCode();
                if (code != null) {
                    i = Integer.parseInt(code);
                }
            } catch (Exception unused) {
            }
        }
        interstitialAdSource.notifyFailure(i, adError != null ? adError.getDesc() : null);
    }

    @Override
    public void onInterstitialAdLoaded() {
        InterstitialAdSource interstitialAdSource = (InterstitialAdSource) this.host;
        ATInterstitial interstitialAd = interstitialAdSource.interstitialAd;
        ATAdStatusInfo checkAdStatus;
        ATAdInfo aTTopAdInfo;
        // The top ad is read from the interstitial's status. If the interstitial or its status is
        // missing, aTTopAdInfo stays null and the load is reported as failed with code 2 further
        // down.
        if (interstitialAd != null && (checkAdStatus = interstitialAd.checkAdStatus()) != null) {
            aTTopAdInfo = checkAdStatus.getATTopAdInfo();
        } else {
            aTTopAdInfo = null;
        }
        double d = 0.0d;
        double price;
        if (aTTopAdInfo != null) {
            d = aTTopAdInfo.getEcpm();
            // Only network type 4 gets a price lookup. For any other type, d keeps the top ad's
            // eCPM for progress reporting, and price starts at 0.
            if (AdNetworkMapper.getNetworkType(aTTopAdInfo.getNetworkFirmId()) != 4) {
                price = 0.0d;
            } else {
                try {
                    // Reads a private field of the ad info by reflection and, if it holds an
                    // AdmobATInterstitialAdapter, reads a private double from its unit group info
                    // as the price. Any reflection failure is caught and treated as a price of 0.
                    Field declaredField = aTTopAdInfo.getClass().getDeclaredField("a");
                    declaredField.setAccessible(true);
                    Object obj = declaredField.get(aTTopAdInfo);
                    if (obj instanceof AdmobATInterstitialAdapter) {
                        bt unitGroupInfo = ((AdmobATInterstitialAdapter) obj).getUnitGroupInfo();
                        if (unitGroupInfo != null) {
                            Field declaredField2 = unitGroupInfo.getClass().getDeclaredField("M");
                            declaredField2.setAccessible(true);
                            d = declaredField2.getDouble(unitGroupInfo);
                        } else {
                            d = 0.0d;
                        }
                    } else {
                        d = 0.0d;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    d = 0.0d;
                }
                // Falls back in two steps when no positive price was found. Example: reflection
                // gives 0 and the source's ecpm is 0, so the price comes from fallbackPrice with
                // the placement id and 10.5 and 100.5. If the source's ecpm is 3.2, that value is
                // used instead.
                if (!(d > 0.0d)) {
                    d = interstitialAdSource.ecpm;
                    if (!(d > 0.0d)) {
                        d = AdNetworkMapper.fallbackPrice(aTTopAdInfo.getPlacementId(), 10.5d, 100.5d);
                    }
                }
                price = d;
            }
        } else {
            price = d;
        }
        // Progress is updated before the duplicate check, so it is updated even when the load is
        // then rejected as a second load.
        interstitialAdSource.updateProgress(d);
        ComponentRegistry registry = ComponentRegistry.INSTANCE;
        AdComponent component = registry.get(26);
        // If registry slot 26 holds a LoadedAdRegistry that already lists this placement, the load
        // is reported as failure -10009 and nothing is recorded.
        if (component instanceof LoadedAdRegistry
                && ((LoadedAdRegistry) component).loadedIds.contains(this.placementId)) {
            interstitialAdSource.notifyFailure(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        if (aTTopAdInfo != null) {
            Map extInfoMap = aTTopAdInfo.getExtInfoMap();
            // String.valueOf turns a missing map or key into the text "null", so only an explicit
            // "custom" value of "admob" takes this path. That path reports the extra data, stops
            // the source and fails with code 3.
            if (String.valueOf(extInfoMap != null ? extInfoMap.get("custom") : null).equals("admob")) {
                interstitialAdSource.reportExtra(interstitialAdSource.extraData);
                interstitialAdSource.onStop();
                interstitialAdSource.notifyFailure(3, "load failed custom");
                return;
            }
            // Marks the placement as loaded, which makes a later load for it fail with -10009
            // through the check above.
            AdComponent registryComponent = registry.get(26);
            if (registryComponent instanceof LoadedAdRegistry) {
                ((LoadedAdRegistry) registryComponent).loadedIds.add(interstitialAdSource.placementId);
            }
            // For firm id 2 the price worked out above is kept. Any other firm uses the top ad's
            // eCPM, and that value also replaces price for the stateCache record and the gate.
            if (aTTopAdInfo.getNetworkFirmId() == 2) {
                interstitialAdSource.setPrice(price);
            } else {
                price = aTTopAdInfo.getEcpm();
                interstitialAdSource.setPrice(aTTopAdInfo.getEcpm());
            }
            interstitialAdSource.stateCache.recordLoad(interstitialAdSource.adType, aTTopAdInfo, price);
            // Passes the SDK ad object, ad info, extra data and final price to the gate. Type code
            // 3 in the AdCallbackWrapper matches the interstitial path, while the rewarded path
            // uses 4.
            interstitialAdSource.loadGate.startLoad(this.placementId, interstitialAdSource.adSourceName, interstitialAdSource.interstitialAd, aTTopAdInfo, interstitialAdSource.extraData, price, interstitialAdSource, new AdCallbackWrapper(interstitialAdSource, 3));
        } else {
            interstitialAdSource.notifyFailure(2, "load failed");
        }
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo aTAdInfo) {
        InterstitialAdSource interstitialAdSource = (InterstitialAdSource) this.host;
        // The gate is reset as soon as the ad shows, before the impression and price are reported.
        interstitialAdSource.loadGate.reset();
        interstitialAdSource.notifyImpression();
        // The price reported on show is recomputed from the shown ad's info by
        // AdNetworkMapper.toPriceInfo, not taken from the load-time price.
        PriceInfo priceInfo = AdNetworkMapper.toPriceInfo(aTAdInfo);
        interstitialAdSource.stateCache.recordShow(aTAdInfo, priceInfo.price);
        interstitialAdSource.notifyResult(priceInfo);
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        // Same code parsing as for load failures: default 100, kept when the code is null or not
        // numeric. Playback errors go to notifyError rather than notifyFailure and do not reset
        // progress.
        int i = 100;
        if (adError != null) {
            try {
                String code = adError.getCode();
                if (code != null) {
                    i = Integer.parseInt(code);
                }
            } catch (Exception unused) {
            }
        }
        String desc = adError != null ? adError.getDesc() : null;
        ((InterstitialAdSource) this.host).notifyError(i, desc);
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onReward(ATAdInfo aTAdInfo) {
        ((RewardListener) ((RewardVideoAdSource) this.host).callback).onRewardEarned(1);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo aTAdInfo) {
        ((RewardVideoAdSource) this.host).closeOnce(0);
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        InterstitialListenerAdapter rewardVideoAdSource = (RewardVideoAdSource) this.host;
        InterstitialListenerAdapter.resetProgress(rewardVideoAdSource);
        int i = 100;
        if (adError != null) {
            try {
                String code = adError.getCode();
                if (code != null) {
                    i = Integer.parseInt(code);
                }
            } catch (Exception unused) {
            }
        }
        rewardVideoAdSource.notifyFailure(i, adError != null ? adError.getDesc() : null);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Same price, duplicate-check and hand-off steps as onInterstitialAdLoaded, reading the
        // top ad from the rewarded-video ad and checking for AdmobATRewardedVideoAdapter.
        RewardVideoAdSource rewardVideoAdSource = (RewardVideoAdSource) this.host;
        ATRewardVideoAd rewardVideoAd = rewardVideoAdSource.rewardVideoAd;
        ATAdStatusInfo checkAdStatus;
        ATAdInfo aTTopAdInfo;
        if (rewardVideoAd != null && (checkAdStatus = rewardVideoAd.checkAdStatus()) != null) {
            aTTopAdInfo = checkAdStatus.getATTopAdInfo();
        } else {
            aTTopAdInfo = null;
        }
        double d = 0.0d;
        double price;
        if (aTTopAdInfo != null) {
            d = aTTopAdInfo.getEcpm();
            if (AdNetworkMapper.getNetworkType(aTTopAdInfo.getNetworkFirmId()) != 4) {
                price = 0.0d;
            } else {
                try {
                    Field declaredField = aTTopAdInfo.getClass().getDeclaredField("a");
                    declaredField.setAccessible(true);
                    Object obj = declaredField.get(aTTopAdInfo);
                    if (obj instanceof AdmobATRewardedVideoAdapter) {
                        bt unitGroupInfo = ((AdmobATRewardedVideoAdapter) obj).getUnitGroupInfo();
                        if (unitGroupInfo != null) {
                            Field declaredField2 = unitGroupInfo.getClass().getDeclaredField("M");
                            declaredField2.setAccessible(true);
                            d = declaredField2.getDouble(unitGroupInfo);
                        } else {
                            d = 0.0d;
                        }
                    } else {
                        d = 0.0d;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    d = 0.0d;
                }
                if (!(d > 0.0d)) {
                    d = rewardVideoAdSource.ecpm;
                    if (!(d > 0.0d)) {
                        d = AdNetworkMapper.fallbackPrice(aTTopAdInfo.getPlacementId(), 10.5d, 100.5d);
                    }
                }
                price = d;
            }
        } else {
            price = d;
        }
        rewardVideoAdSource.updateProgress(d);
        ComponentRegistry registry = ComponentRegistry.INSTANCE;
        AdComponent component = registry.get(26);
        if (component instanceof LoadedAdRegistry
                && ((LoadedAdRegistry) component).loadedIds.contains(this.placementId)) {
            rewardVideoAdSource.notifyFailure(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        if (aTTopAdInfo != null) {
            Map extInfoMap = aTTopAdInfo.getExtInfoMap();
            if (String.valueOf(extInfoMap != null ? extInfoMap.get("custom") : null).equals("admob")) {
                // Unlike the interstitial path, this reports null as the extra data and does not
                // call onStop before failing with code 3.
                rewardVideoAdSource.reportExtra(null);
                rewardVideoAdSource.notifyFailure(3, "load failed custom");
                return;
            }
            AdComponent registryComponent = registry.get(26);
            if (registryComponent instanceof LoadedAdRegistry) {
                ((LoadedAdRegistry) registryComponent).loadedIds.add(rewardVideoAdSource.placementId);
            }
            if (aTTopAdInfo.getNetworkFirmId() == 2) {
                rewardVideoAdSource.setPrice(price);
            } else {
                price = aTTopAdInfo.getEcpm();
                rewardVideoAdSource.setPrice(aTTopAdInfo.getEcpm());
            }
            rewardVideoAdSource.stateCache.recordLoad(rewardVideoAdSource.adType, aTTopAdInfo, price);
            // Type code 4 in the AdCallbackWrapper marks this as the rewarded-video path.
            rewardVideoAdSource.loadGate.startLoad(this.placementId, rewardVideoAdSource.adSourceName, rewardVideoAdSource.rewardVideoAd, aTTopAdInfo, rewardVideoAdSource.extraData, price, rewardVideoAdSource, new AdCallbackWrapper(rewardVideoAdSource, 4));
        } else {
            rewardVideoAdSource.notifyFailure(2, "load failed");
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo aTAdInfo) {
        ((RewardVideoAdSource) this.host).notifyClick();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo aTAdInfo) {
        int i = 100;
        if (adError != null) {
            try {
                String code = adError.getCode();
                if (code != null) {
                    i = Integer.parseInt(code);
                }
            } catch (Exception unused) {
            }
        }
        String desc = adError != null ? adError.getDesc() : null;
        ((RewardVideoAdSource) this.host).notifyError(i, desc);
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo aTAdInfo) {
        RewardVideoAdSource rewardVideoAdSource = (RewardVideoAdSource) this.host;
        // Play start is treated as the show event: the gate is reset, then the impression and the
        // recomputed price are reported.
        rewardVideoAdSource.loadGate.reset();
        rewardVideoAdSource.notifyImpression();
        PriceInfo priceInfo = AdNetworkMapper.toPriceInfo(aTAdInfo);
        rewardVideoAdSource.stateCache.recordShow(aTAdInfo, priceInfo.price);
        rewardVideoAdSource.notifyResult(priceInfo);
    }

    /**
     * The arguments are placement id first, then a String stored as host. The interstitial and
     * rewarded callbacks cast host to an ad source type, so with this constructor they throw
     * ClassCastException.
     */
    public AdEventListener(@NotNull String str, @NotNull String str2) {
        this.placementId = str;
        this.host = str2;
    }
}
