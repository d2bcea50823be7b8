/*
 * Holds the saved state for the awaitConstraintsNotMet suspend function. On resume it stores the
 * incoming result, sets the sign bit of resultState and calls awaitConstraintsNotMet again with
 * two nulls and this object as the continuation.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorkerKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

/** Continuation state for awaitConstraintsNotMet. */
@DebugMetadata(c = "androidx.work.impl.workers.ConstraintTrackingWorkerKt", f = "ConstraintTrackingWorker.kt", l = 160, m = "awaitConstraintsNotMet")
public final class AwaitConstraintsContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return ConstraintTrackingWorkerKt.awaitConstraintsNotMet(null, null, this);
    }

    // Not meant to be called; always throws.
    public AwaitConstraintsContinuation() {
        super(null);
        throw null;
    }

    /**
     * The completion is the continuation that runs once this suspend call finishes.
     */
    public AwaitConstraintsContinuation(Continuation completion) {
        super(completion);
    }
}
