/*
 * A suspend block that marks a ConfigStore2's manager stale. create builds a copy bound to a new
 * continuation, and invoke runs it at once with Unit. LoginCallbackHandler hands one to W6.f_2.b
 * when a network 22 request arrives.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportFailureAction extends v5.j_2 implements Function2 {
    public final ConfigStore2 store;

    public ReportFailureAction(ConfigStore2 configStore, t5.a_2 continuation) {
        super(2, continuation);
        this.store = configStore;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        return (t5.a_2<Unit>) (t5.a_2) new ReportFailureAction(this.store, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportFailureAction) (Object) create((W6.F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b(obj);
        // Runs straight through without suspending and sets the stale flag on every run.
        this.store.manager.setStale(true);
        return Unit.INSTANCE;
    }
}
