/*
 * Holds a NativeAdAdapter for a native ad; the constructor stores only the adapter, and loaded
 * starts false.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;

import org.jetbrains.annotations.NotNull;

public final class NativeAdHolder2 {
    public final NativeAdAdapter host;
    public boolean loaded;
  



   public NativeAdHolder2(PAGNativeAd nativeAd, NativeAdAdapter adapter, @NotNull String extras) {

   
        host = adapter;
    }

}
