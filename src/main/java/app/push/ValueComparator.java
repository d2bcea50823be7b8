/*
 * Orders QuakeInfo values by ascending distance, treating a null distance as 0.0.
 */
package app.push;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ValueComparator<T> implements Comparator<QuakeInfo> {
    @Override
    public final int compare(QuakeInfo quakeInfo, QuakeInfo quakeInfo2) {
        Double distance = quakeInfo.getDistance();
        // Example: a null distance compared with 3.5 compares 0.0 with 3.5 and gives a negative
        // result, so the entry without a distance sorts first.
        double first = distance != null ? distance : 0.0;
        Double otherDistance = quakeInfo2.getDistance();
        double second = otherDistance != null ? otherDistance : 0.0;

        return ComparisonsKt.compareValues(first, second);
    }
}
