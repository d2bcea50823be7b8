/*
 * Singleton Function2 that casts both arguments to S5.s_2, reads C_2.n and returns the Integer
 * from S5.r_2.b, turning a null result into 0. Arguments of any other type throw
 * ClassCastException.
 */
package reflect;

import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

public final class A_2 implements Function2 {
    public static final A_2 n = new A_2();

    @Override
    public final Object invoke(Object first, Object second) {
        S5.s_2 left = (S5.s_2) first;
        S5.s_2 right = (S5.s_2) second;
        // reading the field makes sure C_2 is initialised
        Regex regex = C_2.n;
        Integer result = S5.r_2.b(left, right);
        return result != null ? result : 0;
    }
}
