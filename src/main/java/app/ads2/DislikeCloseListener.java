/*
 * Closes the owning CityStoreOwner with argument 0 when the user taps an AnyThink native ad's
 * close button. The view and ad info are ignored.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

public final class DislikeCloseListener extends ATNativeDislikeListener {
    public final CityStoreOwner owner;

    public DislikeCloseListener(CityStoreOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo aTAdInfo) {
        this.owner.close(0);
    }
}
