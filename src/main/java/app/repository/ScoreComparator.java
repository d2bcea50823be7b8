package app.repository;

import model.CachedPoint;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders cached points by their score. */
public final class ScoreComparator<T> implements Comparator {

    @Override
    public final int compare(Object object, Object object2) {
        return ComparisonsKt.compareValues(((CachedPoint) object).getScore(),
            ((CachedPoint) object2).getScore());
    }
}
