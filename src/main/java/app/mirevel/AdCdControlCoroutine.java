/*
 * Runs as a suspendable coroutine body that waits two minutes and then, unless RefreshGate.running
 * is already set, clears RefreshGate.forced, sets running to true and writes the current Clock
 * time into LocalStore.store under a decoded key. The label field drives the resume state machine:
 * the first pass suspends in delay, and the resumed pass goes straight to the gate check.
 */
package app.mirevel;

import app.util3.MmkvStorage;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.concurrent.StringDecoder;
import app.prefs.LocalStore;
import app.time.Clock;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "", f = "AdCdControl.kt", l = 58, m = "invokeSuspend")
public final class AdCdControlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 means not started and 1 means resumed after the delay; any other value
     * throws.
     */
    public int label;

    public AdCdControlCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each create builds a fresh instance, so every launch starts again at label 0.
        return (Continuation<Unit>) (Continuation) new AdCdControlCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdCdControlCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            // Set before suspending so that, when delay resumes this method, execution lands in
            // the label 1 branch instead of delaying again.
            this.label = 1;
            // 等待 2 分钟后再结束冷却
            if (DelayKt.delay(120000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        AtomicBoolean atomicBoolean = RefreshGate.running;
        // When running is already true, the gate flags and the stored time are left untouched.
        if (!atomicBoolean.get()) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            RefreshGate.forced.set(false);
            atomicBoolean.set(true);
            MmkvStorage storage = LocalStore.store;
            long now = Clock.now();
            String key = StringDecoder.decode("", "");
            LocalStore.store.putLong(key, now);
        }
        return Unit.INSTANCE;
    }
}
