/*
 * Orders Doubles from highest to lowest by swapping the arguments to compareValues.
 */
package app.ads2;

import java.util.Comparator;

public final class PriceDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Double) obj2, (Double) obj);
    }
}
