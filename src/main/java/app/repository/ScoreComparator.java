/*
 * Orders CachedPoint items by ascending getDistance value through Kotlin's compareValues;
 * arguments of any other type make the casts throw ClassCastException.
 */
package app.repository;

import app.model.CachedPoint;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders cached points by their score. */
public final class ScoreComparator<T> implements Comparator {

    @Override
    public final int compare(Object object, Object object2) {
        return ComparisonsKt.compareValues(((CachedPoint) object).getDistance(),
            ((CachedPoint) object2).getDistance());
    }
}
