/*
 * Holds a fixed list of twelve integers, built once at class load, in the order shown.
 */
package app.sample;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;


public final class SampleValues {
    @NotNull
    public static final List<Integer> numbers;

    static {
        numbers = CollectionsKt.listOf(new Integer[]{10, 6, 1, 2, 5, 11, 8, 3, 4, 9, 7, 99});
    }
}
