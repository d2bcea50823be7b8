/*
 * Resumable frame for AdDispatcher.load: on resume it keeps the result, sets label's sign bit and
 * re-enters load with null arguments and itself.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for AdDispatcher.load
public final class LoadContinuation<T extends AdBean> extends ContinuationImpl {

    public Object result;
    public int label;

    public LoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdDispatcher.load(null, null, this);
    }
}
