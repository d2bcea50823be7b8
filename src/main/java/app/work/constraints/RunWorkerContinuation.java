/*
 * Holds the saved state for ConstraintTrackingWorker's runWorker suspend call: the worker, the
 * latest result and resultState. On resume it stores the input, sets the sign bit of resultState
 * and calls runWorker again with the worker, three nulls and this object as the continuation.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

/** Continuation state for ConstraintTrackingWorker's runWorker. */
@DebugMetadata(c = "androidx.work.impl.workers.ConstraintTrackingWorker", f = "ConstraintTrackingWorker.kt", l = 125, m = "runWorker")
public final class RunWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    /**
     * Given once at construction and passed back to runWorker on each resume.
     */
    public final ConstraintTrackingWorker worker;

    public RunWorkerContinuation(
            ConstraintTrackingWorker worker,
            ContinuationImpl continuation
    ) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object input) {
        this.result = input;
        this.resultState |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.runWorker(worker, null, null, null, this);
    }
}
