/*
 * Routes callbacks from several ad SDK listener interfaces to one target object fixed at
 * construction. One class can therefore listen for AdSession2 sessions, MBBannerAdapter and
 * NativeAdHolder loads, PangleAppOpenAdapter interactions and bid results on PAG rewarded or
 * banner ads. Each callback casts target to the one type it serves and forwards the event, often
 * to that type's eventListener. An instance must only receive callbacks that match its target's
 * runtime type, or the cast throws ClassCastException. The kind field matters only in
 * onAdShowRequest, onAdClicked and onAdReady, the three callbacks that serve more than one target
 * type.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;

import model.AdConfigSet;
import app.util.CommonUtils;

public final class AdListenerAdapter2 implements AdapterCallback, AdCallback, NativeListener.NativeAdListener, PAGAppOpenAdInteractionListener, BannerAdListener {

    /**
     * Picks the branch in callbacks that switch on it. 1 selects PAGRewardedAd in the bid
     * callbacks and 2 selects AdSession2 in onAdClicked. Any other value, such as the 5
     * BannerLoadListener passes or the 6 set for MBBannerAdapter, takes the default branch.
     */
    public final int kind;
    /**
     * The object every callback casts and forwards to; its runtime type decides which callbacks
     * may reach this instance.
     */
    public final Object target;

    public AdListenerAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFailed(int i, String msg) {
        AdSession2 adSession2 = (AdSession2) this.target;
        adSession2.fail(i, msg);
    }

    @Override
    public final void onLoaded() {
        ((AdSession2) this.target).onLoaded();
    }

    @Override
    public final void onStatus(int i) {
        ((AdSession2) this.target).onStatus(i);
    }

    @Override
    public final void onClosed(int i) {
        AdSession2 adSession2 = (AdSession2) this.target;
        // The close is reported with code 0 first, for every network.
        adSession2.reportClose(0);
        // Network 22 stops after the report; any other network also hands a CloseAdCoroutine for
        // this session to W6.f_2.b.
        if (adSession2.adData.network != 22) {
            W6.f_2.b(
                    W6.i0_2.n,
                    b7.t_2.a,
                    null,
                    new CloseAdCoroutine(adSession2, null),
                    2);
        }
    }

    /**
     * unitId is accepted but not stored, and kind is fixed at 6, so the switching callbacks take
     * their default branches.
     */
    public AdListenerAdapter2(MBBannerAdapter adapter, String unitId) {
        this.kind = 6;
        this.target = adapter;
    }

    @Override
    public final void onAdShowRequest(
            AdConfigSet adConfigSet,
            AdConfigSet adConfigSet2,
            BidLossReason bidLossReason) {
        // Loss reason codes reported to the bidding SDK
        String reasonCode;
        // Both branches map the reason and the winning config the same way; they differ only in
        // casting target to PAGRewardedAd for kind 1 or PAGBannerAd for any other kind.
        switch (this.kind) {
            case 1:
                // BID_WIN_NOT_SHOW maps to "2", INTERNAL or TIMEOUT to "1", and every other
                // reason, null included, to "102".
                if (bidLossReason == BidLossReason.BID_WIN_NOT_SHOW) {
                    reasonCode = "2";
                } else if (bidLossReason == BidLossReason.INTERNAL
                        || bidLossReason == BidLossReason.TIMEOUT) {
                    reasonCode = "1";
                } else {
                    reasonCode = "102";
                }
                PAGClientBidding rewardedAd = (PAGRewardedAd) this.target;
                // adConfigSet2 supplies the price and network sent with the loss; when it is null
                // the loss goes out with price 0.0 and an empty network name.
                if (adConfigSet2 != null) {
                    Double price = adConfigSet2.price;
                    int network = adConfigSet2.network;
                    String networkName = CommonUtils.adNetworkName(network);
                    // Network 4 is reported as "admob" and 11 as "fan"; any other network keeps
                    // the CommonUtils.adNetworkName result. For example, a TIMEOUT with network 11
                    // at price 1.5 calls loss(1.5, "1", "fan").
                    if (network != 4) {
                        if (network == 11) {
                            networkName = "fan";
                        }
                    } else {
                        networkName = "admob";
                    }
                    rewardedAd.loss(price, reasonCode, networkName);
                    break;
                } else {
                    rewardedAd.loss(0.0, reasonCode, "");
                    break;
                }
            default:
                // Same reason mapping and naming as the kind 1 branch, reported through the banner
                // ad.
                if (bidLossReason == BidLossReason.BID_WIN_NOT_SHOW) {
                    reasonCode = "2";
                } else if (bidLossReason == BidLossReason.INTERNAL
                        || bidLossReason == BidLossReason.TIMEOUT) {
                    reasonCode = "1";
                } else {
                    reasonCode = "102";
                }
                PAGClientBidding bannerAd = (PAGBannerAd) this.target;
                if (adConfigSet2 != null) {
                    Double price2 = adConfigSet2.price;
                    int network2 = adConfigSet2.network;
                    String networkName2 = CommonUtils.adNetworkName(network2);
                    if (network2 != 4) {
                        if (network2 == 11) {
                            networkName2 = "fan";
                        }
                    } else {
                        networkName2 = "admob";
                    }
                    bannerAd.loss(price2, reasonCode, networkName2);
                    break;
                } else {
                    bannerAd.loss(0.0, reasonCode, "");
                    break;
                }
        }
    }

    @Override
    public final void onResult(PriceInfo priceInfo) {
        ((AdSession2) this.target).onResult(priceInfo);
    }

    /**
     * Only the boolean reaches the event listener; the code and both strings are dropped.
     */
    @Override
    public final void onLoadedChanged(int i, String str, String str2, boolean z) {
        ((AdSession2) this.target).eventListener.setLoaded(z);
    }

    @Override
    public final void onReadyChanged(int i, String str, String str2, boolean z) {
        ((AdSession2) this.target).eventListener.setReady(z);
    }

    @Override
    public final void onShowFailed(int i, String msg) {
        AdSession2 adSession2 = (AdSession2) this.target;
        adSession2.onShowFailed(i, msg);
    }

    @Override
    public final void onBid(String networkName, String adType, double d, int i) {
        ((AdSession2) this.target).eventListener.reportBid(d, networkName);
    }

    @Override
    public final void onRevenue(double d) {
        // The revenue is recorded on the session's adData together with the session's placementId.
        AdSession3 adSession3 = (AdSession2) this.target;
        adSession3.adData.reportPrice(d, adSession3.placementId);
    }

    @Override
    public final void onLoadSuccessed(MBridgeIds ids) {
        ((MBBannerAdapter) this.target).notifyLoaded();
    }

    @Override
    public final void onLoadFailed(MBridgeIds ids, String msg) {
        ((MBBannerAdapter) this.target).notifyFailure(-1, msg);
    }

    @Override
    public final void onLogImpression(MBridgeIds ids) {
        ((MBBannerAdapter) this.target).notifyImpression();
    }

    @Override
    public final void onClick(MBridgeIds ids) {
        ((MBBannerAdapter) this.target).notifyClick();
    }

    /**
     * Leaving the app and full-screen show or close events change nothing.
     */
    @Override
    public final void onLeaveApp(MBridgeIds ids) {}

    @Override
    public final void showFullScreen(MBridgeIds ids) {}

    @Override
    public final void closeFullScreen(MBridgeIds ids) {}

    @Override
    public final void onCloseBanner(MBridgeIds ids) {
        ((MBBannerAdapter) this.target).closeOnce(0);
    }

    @Override
    public final void onAdLoadError(String errorMsg) {
        ((NativeAdHolder) this.target).notifyFailure(-1, errorMsg);
    }

    @Override
    public final void onAdLoaded(List nativeAdList, int i) {
        NativeAdHolder nativeAdHolder = (NativeAdHolder) this.target;
        nativeAdHolder.notifyLoaded();
        // The SDK's campaign list is stored on the holder after notifyLoaded has been called.
        nativeAdHolder.campaigns = nativeAdList;
    }

    /**
     * Frame loads are ignored.
     */
    @Override
    public final void onAdFramesLoaded(List frameList) {}

    @Override
    public final void onLoggingImpression(int i) {
        ((NativeAdHolder) this.target).notifyImpression();
    }

    @Override
    public final void onAdClick(Campaign campaign) {
        ((NativeAdHolder) this.target).notifyClick();
    }

    @Override
    public final void onAdShowed() {
        ((PangleAppOpenAdapter) this.target).notifyImpression();
    }

    @Override
    public final void onAdClicked() {
        // Kind 2 treats the click as an AdSession2 click; any other kind forwards it to
        // PangleAppOpenAdapter.
        switch (this.kind) {
            case 2:
                ((AdSession2) this.target).onClick();
                break;
            default:
                ((PangleAppOpenAdapter) this.target).notifyClick();
                break;
        }
    }

    /**
     * Dismissal closes the app-open adapter with closeOnce(0), the same call onCloseBanner makes
     * on MBBannerAdapter.
     */
    @Override
    public final void onAdDismissed() {
        ((PangleAppOpenAdapter) this.target).closeOnce(0);
    }

    @Override
    public final void onShown() {
        AdSession3 adSession3 = (AdSession2) this.target;
        adSession3.onShow();
        AdConfigSet adConfigSet = adSession3.adData;
        int network = adConfigSet.network;
        // After the show is recorded, only networks 11, 6, 14 and 60 push the configured
        // adData.price into the session through updatePrice.
        if (network == 11 || network == 6 || network == 14 || network == 60) {
            adSession3.updatePrice(adConfigSet.price);
        }
    }

    @Override
    public final void onAdReady(AdConfigSet adConfigSet) {
        // A ready ad is declared the winner with price 0.0 whatever adConfigSet holds: on the
        // rewarded ad for kind 1, on the banner ad otherwise.
        switch (this.kind) {
            case 1:
                ((PAGRewardedAd) this.target).win(0.0d);
                break;
            default:
                ((PAGBannerAd) this.target).win(0.0d);
                break;
        }
    }

    /**
     * Only the status code is forwarded; nwName and msg are dropped.
     */
    @Override
    public final void onStatus(int i, String nwName, String msg) {
        ((AdSession2) this.target).eventListener.reportStatus(i);
    }

    @Override
    public final void onImpression(int i) {
        ((AdSession2) this.target).reportImpression(i);
    }

    @Override
    public final void onEventValue(int i, String value, String data) {
        ((AdSession2) this.target).eventListener.notifyEventWithValue(value, data);
    }

    @Override
    public final void onErrorCode(int i) {
        ((AdSession2) this.target).eventListener.reportErrorCode(i);
    }

    @Override
    public final void onEvent(String type) {
        ((AdSession2) this.target).eventListener.notifyEvent(type);
    }

    @Override
    public final void onRevenueValue(double d) {
        ((AdSession2) this.target).eventListener.reportRevenue(d);
    }

    /**
     * Only nwName reaches reportDismissed; the code and message are dropped.
     */
    @Override
    public final void onDismissed(String nwName, int i, String msg) {
        ((AdSession2) this.target).eventListener.reportDismissed(nwName);
    }

    @Override
    public final void onRevenueAt(double d, int i) {
        ((AdSession2) this.target).eventListener.reportRevenueAt(d, i);
    }

    @Override
    public final void onText(String type) {
        ((AdSession2) this.target).eventListener.reportText(type);
    }
}
