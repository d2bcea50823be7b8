package app.ads2;

import app.model.AdItem;

import java.util.Comparator;

public final class PriceComparator implements Comparator {
    public final int kind;

    public PriceComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Arguments are cast without checks, so an element of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                BidCacheInfo info0 = (BidCacheInfo) first;
                BidCacheInfo info1 = (BidCacheInfo) second;
                // Descending by price
                return s5.a_2.a(info1.getPrice(), info0.getPrice());
            // Kind 1 and every other kind compare AdItem prices with the arguments in their given
            // order, the reverse of kind 0's order.
            case 1:
                AdItem item0 = (AdItem) first;
                AdItem item1 = (AdItem) second;
                return s5.a_2.a(item0.price, item1.price);
            default:
                AdItem left = (AdItem) first;
                AdItem right = (AdItem) second;
                return s5.a_2.a(left.price, right.price);
        }
    }
}
