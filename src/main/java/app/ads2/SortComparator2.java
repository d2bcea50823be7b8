/*
 * Comparator whose sortKey picks what is compared: 0 orders AdConfigSet by priority, descending; 1
 * orders BidCacheInfo by price, descending; 2 and 3 order AdConfigSet by priority, ascending; any
 * other key orders TimedRecord by the time parsed from timeText, ascending.
 */
package app.ads2;

import admodel.AdConfigSet;

import comparisons.ComparisonsKt;

import java.util.Comparator;

import records.TimedRecord;

import app.util3.DateUtils2;

public final class SortComparator2 implements Comparator {
    public final int sortKey;

    public SortComparator2(int i2) {
        this.sortKey = i2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (sortKey) {
            case 0:
                // Passing the arguments in swapped order reverses the sort; for example,
                // priorities 5 and 2 sort as 5 then 2.
                return ComparisonsKt.compareValues(((AdConfigSet) obj2).priority, ((AdConfigSet) obj).priority);
            case 1:
                return ComparisonsKt.compareValues(((BidCacheInfo) obj2).getPrice(), ((BidCacheInfo) obj).getPrice());
            case 2:
                return ComparisonsKt.compareValues(((AdConfigSet) obj).priority, ((AdConfigSet) obj2).priority);
            case 3:
                return ComparisonsKt.compareValues(((AdConfigSet) obj).priority, ((AdConfigSet) obj2).priority);
            default:
                TimedRecord o = (TimedRecord) obj;
                return ComparisonsKt.compareValues(DateUtils2.parseTime(o.timeText), DateUtils2.parseTime(((TimedRecord) obj2).timeText));
        }
    }
}
