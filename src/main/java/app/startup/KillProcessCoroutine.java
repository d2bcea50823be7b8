package app.startup;

import W6.F_2;

import android.os.Process;

import app.concurrent.StringDecoder;

import app.widget3.WidgetRefresher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import p5.p_2;

import v5.j_2;

@v5.f_2(c = "", f = "MyApplication.kt", l = 130, m = "invokeSuspend")
public final class KillProcessCoroutine extends j_2 implements Function2 {
    public int state;

    public final t5.a_2<Unit> create(final Object value, final t5.a_2<?> continuation) {
        return (t5.a_2<Unit>) (t5.a_2) new KillProcessCoroutine(2, continuation);
    }

    public final Object invoke(final Object value, final Object value1) {
        return ((KillProcessCoroutine)(Object)this.create((F_2)value, (t5.a_2)value1)).invokeSuspend(Unit.a);
    }

    public final Object invokeSuspend(final Object o) {
        final u5.a_2 coroutine_SUSPENDED = u5.a_2.COROUTINE_SUSPENDED;
        final int state = this.state;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            p_2.b(o);
        }
        else {
            p_2.b(o);
            final WidgetRefresher instance = WidgetRefresher.INSTANCE;
            this.state = 1;
            if (instance.refreshDaily(this) == coroutine_SUSPENDED) {
                return coroutine_SUSPENDED;
            }
        }
        Process.killProcess(Process.myPid());
        return Unit.a;
    }

    public KillProcessCoroutine() {
        super(0);
        throw null;
    }

    public KillProcessCoroutine(final int arity, final t5.a_2 continuation) {
        super(arity, continuation);
    }
}
