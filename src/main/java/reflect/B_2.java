/*
 * Comparator that delegates to A_2.n and unboxes its result, so a null from S5.r_2.b compares as
 * equal.
 */
package reflect;

import java.util.Comparator;

public final class B_2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Number num = (Number) A_2.n.invoke(first, second);
        return num.intValue();
    }
}
