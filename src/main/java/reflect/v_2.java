package reflect;

import kotlin.jvm.functions.Function0;

public final class v_2 implements Function0 {
    public static final v_2 n = new v_2();

    @Override
    public final Object invoke() {
        // reading the field makes sure x_2.a_2 is initialised
        J5.k_2<Object>[] properties = x_2.a_2.m;
        return Object.class;
    }
}
