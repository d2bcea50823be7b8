/*
 * Suspend lambda that turns on the enabler of a config store; mode picks the store type, with 0
 * treating target as a ConfigStore2 and any other value as a ConfigStore3. create and invoke copy
 * the mode and the store into a fresh instance for each run. invokeSuspend calls setEnabled(true)
 * on that store's enabler and finishes at once without suspending.
 */
package app.ads2;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;
import suspendsupport.SuspendLambda;

public final class DelayedEnableJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final ConfigStore target;

    public DelayedEnableJob(ConfigStore store, Continuation continuation, int i2) {
        super(2, continuation);
        this.mode = i2;
        this.target = store;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The cast must match the mode; a target of the other type makes create, invoke and
        // invokeSuspend throw ClassCastException.
        switch (mode) {
            case 0:
                return new DelayedEnableJob((ConfigStore2) target, continuation, 0);
            default:
                return new DelayedEnableJob((ConfigStore3) target, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                return new DelayedEnableJob((ConfigStore2) target, (Continuation) obj2, 0).invokeSuspend(Unit.INSTANCE);
            default:
                return new DelayedEnableJob((ConfigStore3) target, (Continuation) obj2, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows a failed result passed in, so the enabler is changed only on a
        // normal start.
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((ConfigStore2) target).enabler.setEnabled(true);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((ConfigStore3) target).enabler.setEnabled(true);
                return Unit.INSTANCE;
        }
    }
}
