/*
 * Holds the resume state for a suspended ConfigStore2.load call and re-enters load when the
 * awaited work completes.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

import app.coroutines.Continuation2;

public final class LoadSuspendContinuation extends Continuation2 {
    public final ConfigStore2 store;
    public Object result;
    public int label;

    public LoadSuspendContinuation(ConfigStore2 store, Continuation2 continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, so load can tell it apart from a
        // fresh call and carry on from the saved label.
        this.label |= Integer.MIN_VALUE;
        return store.load(null, 0.0d, 0L, this);
    }
}
