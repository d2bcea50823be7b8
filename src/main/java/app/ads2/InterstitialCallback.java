/*
 * Forwards Google full-screen ad events to its InterstitialAdapter3: clicks, dismissal with code
 * 0, show failure with the SDK's code and message, and impressions.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final InterstitialAdapter3 owner;


    @Override
    public final void onAdClicked() {
        owner.reportClick();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.onDismissed(0);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        int code = error.getCode();
        owner.onShowFailed(code, error.getMessage());
    }

    @Override
    public final void onAdImpression() {
        // The adapter's load gate is freed on impression, not on dismissal, and is freed before
        // the impression is reported.
        owner.loadGate.release();
        owner.reportImpression();
    }

    @Override
    public final void onAdShowedFullScreenContent() {

    }

    public InterstitialCallback(InterstitialAdapter3 owner) {
        super();
        this.owner = owner;
    }
}
