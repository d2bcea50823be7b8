/*
 * Suspend lambda bound to one ConfigStore2 that turns its enabler on. create and invoke build a
 * fresh instance for each run. invokeSuspend rethrows any failed input, calls setEnabled(true) and
 * completes without suspending, which is the same work DelayedEnableJob does in mode 0.
 */
package app.ads2;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;
import suspendsupport.SuspendLambda;

public final class EnableFlowJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigStore2 configStore;

    public EnableFlowJob(ConfigStore2 configStore, Continuation continuation) {
        super(2, continuation);
        this.configStore = configStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnableFlowJob(this.configStore, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return new EnableFlowJob(this.configStore, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.configStore.enabler.setEnabled(true);
        return Unit.INSTANCE;
    }
}
