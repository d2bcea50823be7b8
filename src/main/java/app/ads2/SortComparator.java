package app.ads2;

import adsdk.AdConfigSet;

import comparisons.NumberUtils;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Comparator whose ordering depends on mode: 0 and 1 compare AdConfigSet scores in opposite
 * orders. Any other mode compares Pairs by the bid price of the AdConfigSet each holds, with a
 * missing bidInfo counted as 0.0.
 */
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object t, Object t2) {
        switch (this.mode) {
            case 0:
                // Mode 0 passes the second item first, reversing the order that mode 1 gives.
                return NumberUtils.compare(((AdConfigSet) t2).score, ((AdConfigSet) t).score);
            case 1:
                return NumberUtils.compare(((AdConfigSet) t).score, ((AdConfigSet) t2).score);
            default:
                // Like mode 0, this passes the second element's price first. A pair with no
                // bidInfo sorts as if its price were 0.0.
                AdBidInfo adBidInfo = ((AdConfigSet) ((Pair) t2).u).bidInfo;
                Double d = adBidInfo != null ? adBidInfo.price : 0.0d;
                AdBidInfo adBidInfo2 = ((AdConfigSet) ((Pair) t).u).bidInfo;
                return NumberUtils.compare(d, adBidInfo2 != null ? adBidInfo2.price : 0.0d);
        }
    }
}
