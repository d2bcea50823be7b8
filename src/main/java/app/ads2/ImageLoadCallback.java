/*
 * Binds a loaded image view to an ad campaign once its image resource is ready, so the native ad
 * handler can track that view. The adapter reached through the holder may carry a plain native
 * handler, a bidding native handler, or both, and the view is registered on each one that is
 * non-null.
 */
package app.ads2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;

import app.imageload.ResourceCallback;

public final class ImageLoadCallback implements ResourceCallback<Drawable> {

    public final ImageView imageView;
    public final Campaign campaign;
    public final AdHolder2 holder;

    public ImageLoadCallback(AdHolder2 adHolder2, ImageView imageView, Campaign campaign) {
        this.holder = adHolder2;
        this.imageView = imageView;
        this.campaign = campaign;
    }

    @Override
    public final void onResourceReady(Object resource) {
        AdHolder2 holder = this.holder;
        ImageView imageView = this.imageView;
        Campaign campaign = this.campaign;

        InterstitialListenerAdapter ad = holder.ad;
        // The cast throws ClassCastException if target holds any type other than MBNativeHandler;
        // a null target is skipped.
        MBNativeHandler target = (MBNativeHandler) ad.target;
        if (target != null) {
            target.registerView(imageView, campaign);
        }
        // Checked separately from target, so when both handlers are present the view is registered
        // twice, once on each.
        MBBidNativeHandler holder2 = (MBBidNativeHandler) ad.holder;
        if (holder2 != null) {
            holder2.registerView(imageView, campaign);
        }
    }
}
