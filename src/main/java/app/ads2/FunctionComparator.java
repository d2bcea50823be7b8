/*
 * Lets a two-argument ReducerFunction drive Java sorting.
 */
package app.ads2;

import java.util.Comparator;

/**
 * 把二元函数包装成 Java Comparator：compare(a, b) 返回 comparator.invoke(a, b) 的整数值。
 */
public final class FunctionComparator implements Comparator {
    public final ReducerFunction comparator;

    public FunctionComparator(ReducerFunction comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        // The function must return a Number. Any other result throws ClassCastException during the
        // sort.
        return ((Number) comparator.invoke(a, b)).intValue();
    }
}
