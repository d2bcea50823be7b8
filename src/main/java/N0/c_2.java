/*
 * Holds one M0.p_2 built around the given ExecutorService and computes b from it once, so b()
 * returns the same C_2 every time instead of the default per-call result.
 */
package N0;

import M0.p_2;

import W6.C_2;
import W6.k_2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;

public final class c_2 implements b_2 {
    public final Handler c = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so c_2$a receives this while a and b are
     * still null.
     */
    public final c_2$a d = new c_2$a(this);
    public final p_2 a;
    public final C_2 b;

    public c_2(@NonNull ExecutorService service) {
        a = new p_2(service);
        b = k_2.a(a);
    }

    @Override
    @NonNull
    public final c_2$a a() {
        return d;
    }

    @Override
    @NonNull
    public final C_2 b() {
        return b;
    }

    @Override
    @NonNull
    public final p_2 c() {
        return a;
    }
}
