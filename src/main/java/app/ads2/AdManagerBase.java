/*
 * Keeps one bidding adapter per placement id for a single network and triggers bids on it. load
 * creates the adapter lazily, via the subclass's createInstance, only when the cached ad entry for
 * the placement belongs to this manager's networkId. It then passes the reload flag and callback
 * to the adapter's onBidResult.
 */
package app.ads2;

import adload.AdLoadCallback;

import adsdk.AdCacheEntry;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class AdManagerBase {
   public final int networkId;
   /**
    * Maps placement id to its BiddingAdapter3, or to null when the cached entry was missing or
    * belonged to another network.
    */
   public final HashMap instances = new HashMap();

   public AdManagerBase(int networkId) {
      this.networkId = networkId;
   }

   public final void load(@NotNull String placementId, boolean forceReload, AdLoadCallback callback) {
      BiddingAdapter3 adapter = (BiddingAdapter3)instances.get(placementId);
      // HashMap.get returns null both for an absent key and for a stored null. Because of that, a
      // placement stored as null is checked against the ad cache again on every call and gets an
      // adapter once the cache holds a matching entry.
      if (adapter == null) {
         AdCacheEntry.Info entry = AdSdkContext.getCachedAd(placementId);
         if (entry != null && entry.networkId == networkId) {
            adapter = createInstance(placementId);
         } else {
            adapter = null;
         }

         instances.put(placementId, adapter);
      }

      // With no matching network, load does nothing and the callback is never invoked.
      if (adapter != null) {
         adapter.onBidResult(forceReload, callback);
      }

   }

   @NotNull
   public abstract BiddingAdapter3 createInstance(@NotNull String placementId);
}
