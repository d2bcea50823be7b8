/*
 * Gives the same ascending time order as ItemKeyComparatorPrimary, using the same code.
 */
package app.repository;

import java.util.Comparator;

import app.record.TimedRecord;
import app.util3.DateUtils2;
import kotlin.comparisons.ComparisonsKt;

// Orders records by their parsed timestamp.
public final class ItemKeyComparatorSecondary<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // An argument that is not a TimedRecord throws ClassCastException. A null parsed time
        // sorts first.
        return ComparisonsKt.compareValues(DateUtils2.parseTime(((TimedRecord) first).getTimestamp()), DateUtils2.parseTime(((TimedRecord) second).getTimestamp()));
    }
}
