package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdapter adapter;

    public AppOpenFullScreenCallback(AppOpenAdapter appOpenAdapter) {
        this.adapter = appOpenAdapter;
    }

    @Override
    public final void onAdClicked() {
        this.adapter.notifyClick();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.adapter.closeOnce(0);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError p0) {
        int code = p0.getCode();
        String message = p0.getMessage();
        this.adapter.reportError(code, message);
    }

    @Override
    public final void onAdImpression() {
        AppOpenAdapter appOpenAdapter = this.adapter;
        // Releasing the load tracker first lets it report any pending cleanup before the
        // impression is announced.
        appOpenAdapter.loadGuard.release();
        appOpenAdapter.notifyImpression();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
