/*
 * Binds an MBridge native campaign into an app-supplied ad view. loadAd passes the request map,
 * placement id and this holder into a new NativeLoadJob. loadBanner reads nativeHolder and
 * campaigns. It fills the ad view's title, description, call-to-action, media, icon and AdChoices
 * views from one campaign, registers the view with the handlers and places it in the container.
 * destroy releases both handlers and clears nativeHolder, after which loadBanner returns false.
 */
package app.ads2;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.nativex.view.BaseMBMediaView;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class NativeAdHolder extends AdapterBase {
    /**
     * target holds an MBNativeHandler and holder an MBBidNativeHandler. Either may be null, and
     * each use checks before calling.
     */
    public AdOwner nativeHolder;
    public List campaigns;

    @Override
    public final void loadAd(@NotNull String str, @NotNull HashMap map) {
        boolean hasUnitName = map.get("jraj") instanceof String;
        d7.c_2 dispatcher = W6.W_2.a;
        W6.f_2.b(W6.G_2.a(b7.t_2.a), null, null, new NativeLoadJob(map, str, this, null), 3);
    }

    @Override
    public final void destroy() {
        // Each handler is released with its own call, release for the plain one and bidRelease for
        // the bid one. Its slot is set to null before the holder itself is dropped, so a repeat
        // call finds nativeHolder null and does nothing.
        AdOwner adOwner = this.nativeHolder;
        if (adOwner != null) {
            MBNativeHandler mBNativeHandler = (MBNativeHandler) adOwner.target;
            if (mBNativeHandler != null) {
                mBNativeHandler.release();
            }
            adOwner.target = null;
            MBBidNativeHandler mBBidNativeHandler = (MBBidNativeHandler) adOwner.holder;
            if (mBBidNativeHandler != null) {
                mBBidNativeHandler.bidRelease();
            }
            adOwner.holder = null;
        }
        this.nativeHolder = null;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void pause() {
    }

    public NativeAdHolder(AdListenerAdapter adListenerAdapter) {
        super(adListenerAdapter);
    }

    /**
     * Returns true only when a context, nativeHolder, campaigns and a campaign from the list are
     * all present and every binding step finishes without throwing. Any Throwable is printed and
     * leaves the result false, but views changed before the throw stay changed.
     */
    @Override
    public final boolean loadBanner(@NotNull ViewGroup viewGroup, @NotNull adview.AdViewHolder adViewHolder) {
        Context context = adViewHolder.getContext();
        boolean z = false;
        if (context != null) {
            AdOwner adOwner = this.nativeHolder;
            if (adOwner != null) {
                List list;
                // AdHolder2 is built before the null check, so it may receive a null list. It is
                // used only for the image listener below.
                AdHolder2 adHolder2 = new AdHolder2(adOwner, list = this.campaigns);
                if (list != null) {
                    try {
                        Campaign campaign = (Campaign) q5.z_2.H(0, list);
                        if (campaign != null) {
                            View titleView = adViewHolder.getTitleView();
                            TextView textView = null;
                            // Text is set only when the ad view's slot is a TextView; views of
                            // other types are left untouched.
                            TextView textView2 = titleView instanceof TextView ? (TextView) titleView : null;
                            if (textView2 != null) {
                                textView2.setText(campaign.getAppName());
                            }
                            View descView = adViewHolder.getDescView();
                            TextView textView3 = descView instanceof TextView ? (TextView) descView : null;
                            if (textView3 != null) {
                                textView3.setText(campaign.getAppDesc());
                            }
                            View callToActionView = adViewHolder.getCallToActionView();
                            if (callToActionView instanceof TextView) {
                                textView = (TextView) callToActionView;
                            }
                            if (textView != null) {
                                textView.setText(campaign.adCall);
                            }
                            ViewGroup mediaView = adViewHolder.getMediaView();
                            if (mediaView != null) {
                                mediaView.removeAllViews();
                                // -1 is MATCH_PARENT, so the media fills the media container.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                                layoutParams.addRule(17);
                                // Campaigns without an image are shown as video
                                if (TextUtils.isEmpty(campaign.getImageUrl())) {
                                    BaseMBMediaView baseMBMediaView = new MBMediaView(adViewHolder.getContext());
                                    Application application = AdSdkContext.application;
                                    baseMBMediaView.setVideoSoundOnOff(true);
                                    mediaView.addView(baseMBMediaView, layoutParams);
                                    baseMBMediaView.setNativeAd(campaign);
                                } else {
                                    // With an image URL, Glide loads the image into a centred
                                    // ImageView. A MediaImageListener built from the AdHolder2,
                                    // the view and the campaign is attached to that request.
                                    ImageView imageView2 = new ImageView(adViewHolder.getContext());
                                    imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    mediaView.addView(imageView2, layoutParams);
                                    com.bumptech.glide.k_2 kVar = com.bumptech.glide.b_2.c(imageView2);
                                    String imageUrl = campaign.getImageUrl();
                                    new com.bumptech.glide.j_2<>(kVar.n, kVar, Drawable.class, kVar.u_3).y(imageUrl)
                                            .x(new MediaImageListener(adHolder2, imageView2, campaign)).w(imageView2);
                                }
                            }
                            ViewGroup adIconView = adViewHolder.getAdIconView();
                            // The icon slot is cleared and refilled only when both the slot and an
                            // icon URL exist; otherwise any earlier icon view stays.
                            if (adIconView != null && !TextUtils.isEmpty(campaign.getIconUrl())) {
                                adIconView.removeAllViews();
                                ImageView imageView3 = new ImageView(adViewHolder.getContext());
                                imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                adIconView.addView(imageView3, new RelativeLayout.LayoutParams(-1, -1));
                                com.bumptech.glide.k_2 kVarC = com.bumptech.glide.b_2.c(imageView3);
                                String iconUrl = campaign.getIconUrl();
                                new com.bumptech.glide.j_2<>(kVarC.n, kVarC, Drawable.class, kVarC.u_3).y(iconUrl).w(imageView3);
                            }
                            MBAdChoice mBAdChoice = new MBAdChoice(adViewHolder.getContext());
                            // The AdChoices badge takes its width and height from the campaign and
                            // is pinned to the top of the ad view (rule 10 is ALIGN_PARENT_TOP),
                            // with 15 px side margins.
                            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(campaign.getAdchoiceSizeWidth(), campaign.getAdchoiceSizeHeight());
                            layoutParams2.addRule(10);
                            layoutParams2.setMargins(15, 0, 15, 0);
                            adViewHolder.addView(mBAdChoice, layoutParams2);
                            mBAdChoice.setCampaign(campaign);
                            // The view is registered with each handler that is present, so a
                            // holder with both a plain and a bid handler registers it twice.
                            MBNativeHandler mBNativeHandler = (MBNativeHandler) adOwner.target;
                            if (mBNativeHandler != null) {
                                mBNativeHandler.registerView(adViewHolder, campaign);
                            }
                            MBBidNativeHandler mBBidNativeHandler = (MBBidNativeHandler) adOwner.holder;
                            if (mBBidNativeHandler != null) {
                                mBBidNativeHandler.registerView(adViewHolder, campaign);
                            }
                            // The container is emptied first, so it shows only this ad view, at
                            // full width and wrapped height (-1, -2).
                            viewGroup.removeAllViews();
                            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
                            layoutParams3.addRule(17);
                            viewGroup.addView(adViewHolder, layoutParams3);
                            z = true;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return z;
    }
}
