/*
 * b() and d() both work from c(): b() passes it to W6.k_2.a on every call, and d() runs tasks
 * through its execute.
 */
package N0;

import M0.p_2;

import W6.C_2;
import W6.k_2;

import androidx.annotation.NonNull;

public interface b_2 {
    @NonNull
    default C_2 b() {
        return k_2.a(c());
    }

    default void d(@NonNull Runnable runnable) {
        c().execute(runnable);
    }

    @NonNull
    c_2$a a();

    @NonNull
    p_2 c();
}
