/*
 * An immutable bundle of a weight, a placement id, an adapter callback and optional bid cache
 * info.
 */
package app.ads2;

public final class AdConfig2 {
    public final double weight;
    public final String placementId;
    public final AdapterCallback callback;
    public final BidCacheInfo extra;

    public AdConfig2(double weight, String placementId, AdapterCallback callback, BidCacheInfo extra) {
        this.weight = weight;
        this.placementId = placementId;
        this.callback = callback;
        this.extra = extra;
    }

    // mask 中置位的参数取默认值
    public AdConfig2(double weight, String name, String placementId, AdapterCallback callback, int mask)
    {
        // Bit 1 zeroes weight, bit 4 nulls placementId and bit 8 nulls callback; name and bit 2
        // are ignored, and extra is always null. Example: mask 5 gives weight 0.0 and a null
        // placementId but keeps callback.
        this((mask & 1) != 0 ? 0.0D : weight, (mask & 4) != 0 ? null : placementId, (mask & 8) != 0 ? null : callback, (BidCacheInfo) null);
    }

    public AdConfig2() {
        // Mask 31 sets every tested bit, giving weight 0.0 and all references null.
        this(0.0D, null, null, null, 31);
    }

}
