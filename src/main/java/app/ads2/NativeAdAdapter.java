/*
 * Loads a PAG native ad for a placement and binds it into an AdViewHolder layout. sendEvent starts
 * the SDK load with one of two load callbacks, chosen by the request map. loadBanner needs
 * nativeAd to be set; it copies title, description, button text, media and icon into the holder's
 * views, registers clickable and creative views with the SDK and places the holder in the
 * container. destroy clears the bound holder and the ad, pause does nothing, and isReady3 always
 * returns false.
 */
package app.ads2;

import adview.AdViewHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.mitavio.sdk.api.nativead.AdIconView;
import com.mitavio.sdk.api.nativead.MediaView;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class NativeAdAdapter extends AdapterBase {

    /**
     * Must be non-null for loadBanner to bind anything; the only assignment in this class is
     * destroy setting it to null.
     */
    public PAGNativeAd nativeAd;
    public String adString;
    /**
     * A new holder is made on each bind attempt; destroy uses it to clear that holder's loaded
     * flag.
     */
    public NativeAdHolder2 boundAd;

    public NativeAdAdapter(AdListenerAdapter adListenerAdapter) {
        super(adListenerAdapter);
    }

    @Override
    public final boolean loadBanner(@NotNull ViewGroup container, @NotNull AdViewHolder adViewHolder) {
        // Without a context or a loaded ad, no view is touched and false is returned;
        // ShowAdCoroutine2 then reports show error -20012.
        if (adViewHolder.getContext() == null) {
            return false;
        } else {
            PAGNativeAd native2 = this.nativeAd;
            if (native2 == null) {
                return false;
            } else {
                NativeAdHolder2 holder;
                // The holder is created and kept before binding starts, so even a bind that throws
                // leaves boundAd for destroy to clear.
                this.boundAd = holder = new NativeAdHolder2(native2, this, this.adString);
                View view;
                try {
                    holder.loaded = true;
                    PAGNativeAdData data = native2.getNativeAdData();
                    view = adViewHolder.getTitleView();
                    // Each text slot is filled only when the holder provides a TextView there;
                    // other view types are left as they are.
                    if (view != null && view instanceof TextView) {
                        ((TextView) view).setText(data.getTitle());
                    }

                    view = adViewHolder.getDescView();
                    if (view != null && view instanceof TextView) {
                        ((TextView) view).setText(data.getDescription());
                    }

                    view = adViewHolder.getCallToActionView();
                    if (view != null && view instanceof TextView) {
                        ((TextView) view).setText(data.getButtonText());
                    }

                    ViewGroup mediaGroup = adViewHolder.getMediaView();
                    if (mediaGroup != null) {
                        // Old children are removed first so repeated binds do not stack media
                        // views. The SDK media view's own params become wrap_content (-2), and it
                        // is added in a match_parent by wrap_content box with rule 13,
                        // CENTER_IN_PARENT.
                        mediaGroup.removeAllViews();
                        View parentView = data.getMediaView();
                        ViewGroup.LayoutParams params = parentView.getLayoutParams();
                        params.width = -2;
                        params.height = -2;
                        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -2);
                        relativeParams.addRule(13);
                        mediaGroup.addView(parentView, relativeParams);
                    }

                    // The icon is shown only when the ad has one and the holder has an icon
                    // container. A full-size ImageView replaces the container's children, and the
                    // icon URL is passed with it to the Glide calls below.
                    PAGImageItem icon = data.getIcon();
                    if (icon != null) {
                        ViewGroup adLayout = adViewHolder.getAdIconView();
                        if (adLayout != null) {
                            adLayout.removeAllViews();
                            ImageView img = new ImageView(adViewHolder.getContext());
                            img.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                            adLayout.addView(img);
                            com.bumptech.glide.k_2 requestManager = com.bumptech.glide.b_2.c(img);
                            new com.bumptech.glide.j_2<>(requestManager.n, requestManager, Bitmap.class, requestManager.u_3)
                                    .b(com.bumptech.glide.k_2.D).y(icon.getImageUrl()).w(img);
                        }
                    }

                    // The clickable views are the call to action, icon container, media container,
                    // title and description, each added only when present. The creative views are
                    // the holder itself plus the call to action.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    view = adViewHolder.getCallToActionView();
                    if (view != null) {
                        clickableViews.add(view);
                    }

                    AdIconView iconView = adViewHolder.getAdIconView();
                    if (iconView != null) {
                        clickableViews.add(iconView);
                    }

                    MediaView mediaView = adViewHolder.getMediaView();
                    if (mediaView != null) {
                        clickableViews.add(mediaView);
                    }

                    view = adViewHolder.getTitleView();
                    if (view != null) {
                        clickableViews.add(view);
                    }

                    view = adViewHolder.getDescView();
                    if (view != null) {
                        clickableViews.add(view);
                    }

                    ArrayList<View> creativeViews = new ArrayList<>();
                    creativeViews.add(adViewHolder);
                    view = adViewHolder.getCallToActionView();
                    if (view != null) {
                        creativeViews.add(view);
                    }

                    // Interaction events go to a listener built on the bound holder, with argument
                    // 3, not on this adapter.
                    native2.registerViewForInteraction(adViewHolder, clickableViews, creativeViews, null, new AdListenerAdapter(holder, 3));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                    layoutParams.addRule(17);
                    // Any earlier content of the container is removed before the holder is added
                    // at full width and wrap_content height.
                    container.removeAllViews();
                    container.addView(adViewHolder, layoutParams);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public final void destroy() {
        // When nothing was bound, only the two references are cleared.
        NativeAdHolder2 nda = boundAd;
        if (nda != null) nda.loaded = false;
        this.boundAd = null;
        this.nativeAd = null;
    }

    @Override
    public final boolean isReady3() {
        return false;
    }

    @Override
    public final void pause() {}

    @Override
    public final void sendEvent(@NotNull String str, @NotNull HashMap info) {
        // The placement id is stored first, so it becomes the adString given to holders created in
        // loadBanner.
        this.adString = str;
        Object infoObj = info.get("B4ndkeFZd");
        // A non-empty "B4ndkeFZd" value leads to a request carrying that text through setAdString,
        // loaded with NativeAdLoadCallback2. Otherwise the "ad_info" entry, if it is an
        // AdConfigSet, goes to NativeAdLoadCallback with a plain request.
        if (infoObj != null) {
            String string = infoObj.toString();
            if (string != null && string.length() > 0) {
                PAGNativeRequest request = new PAGNativeRequest();
                Object adValue = info.get("B4ndkeFZd");
                String adStr = adValue != null ? adValue.toString() : null;
                if (adStr == null) {
                    adStr = "";
                }

                request.setAdString(adStr);

                PAGNativeAd.loadAd(str, request, new NativeAdLoadCallback2(str, this));
                return;
            }
        }

        Object adVal = info.get("ad_info");
        AdSdkModels.AdConfigSet adCfg = adVal instanceof AdSdkModels.AdConfigSet ? (AdSdkModels.AdConfigSet) adVal : null;

        PAGNativeRequest request = new PAGNativeRequest();
        PAGNativeAd.loadAd(str, request, new NativeAdLoadCallback(str, this, adCfg));
    }
}
