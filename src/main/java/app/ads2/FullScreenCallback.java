/*
 * Relays full-screen ad events from the Google Mobile Ads SDK to the ad that registered it, with
 * kind selecting the owner type: 0 means an AppOpenAdController, which AppOpenAdController.show
 * passes, and any other value means an InterstitialAdapter2. Clicks go to onClick, dismissal to
 * reportClose(0), show failures to onShowFailed with the SDK code and message, and impressions to
 * onShow.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final int kind;
    public final AdOwner owner;

    public FullScreenCallback(AdOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        // owner must be of the type that kind names; otherwise the cast throws ClassCastException
        // in every callback.
        switch (kind) {
            case 0:
                ((AppOpenAdController) owner).onClick();
                return;
            default:
                ((InterstitialAdapter2) owner).onClick();
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                ((AppOpenAdController) owner).reportClose(0);
                return;
            default:
                ((InterstitialAdapter2) owner).reportClose(0);
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (kind) {
            case 0:
                ((AppOpenAdController) owner).onShowFailed(adError.getCode(), adError.getMessage());
                return;
            default:
                ((InterstitialAdapter2) owner).onShowFailed(adError.getCode(), adError.getMessage());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (kind) {
            case 0:
                ((AppOpenAdController) owner).onShow();
                return;
            default:
                ((InterstitialAdapter2) owner).onShow();
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Showing the content triggers nothing here; the show is reported from onAdImpression
        // instead.
        int i2 = kind;
    }
}
