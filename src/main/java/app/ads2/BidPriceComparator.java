/*
 * Orders ad configs in one of two modes: Pairs by the bid price of the AdConfigSet each holds, or
 * AdConfigSets by their order field.
 */
package app.ads2;

import java.util.Comparator;

import kotlin.Pair;

import model.AdConfigSet;

public final class BidPriceComparator implements Comparator {

    /**
     * 0 compares Pairs by bid price; any other value compares AdConfigSets by order.
     */
    public final int mode;

    public BidPriceComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The second pair's price is passed first, and a config without bidInfo counts as
                // price 0.0.
                AdConfig2 bidInfo = ((AdConfigSet) ((Pair) obj2).u).bidInfo;
                Double price = bidInfo != null ? bidInfo.price : 0.0;
                AdConfig2 bidInfo2 = ((AdConfigSet) ((Pair) obj).u).bidInfo;
                return s5.a_2.a(price, bidInfo2 != null ? bidInfo2.price : 0.0);
            default:
                return s5.a_2.a(((AdConfigSet) obj).order, ((AdConfigSet) obj2).order);
        }
    }
}
