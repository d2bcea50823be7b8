/*
 * Holds the saved state for ConstraintTrackingWorker's setupAndRunConstraintTrackingWork suspend
 * call: the worker, the latest input, resultState, and slots for worker parameters and a tracking
 * worker. On resume it saves the input, sets the sign bit of resultState and calls that function
 * again with the worker and this object.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

/** Continuation state for ConstraintTrackingWorker's setupAndRunConstraintTrackingWork. */
@DebugMetadata(c = "androidx.work.impl.workers.ConstraintTrackingWorker", f = "ConstraintTrackingWorker.kt", l = 97, m = "setupAndRunConstraintTrackingWork")
public final class SetupContinuation extends ContinuationImpl {
    public Object input;
    public int resultState;
    public final ConstraintTrackingWorker worker;
    /**
     * Nothing in this class assigns it or trackingWorker below; they stay null unless other code
     * sets them.
     */
    public androidx.work.c_2 workerParams;
    public ConstraintTrackingWorker trackingWorker;

    public SetupContinuation(
            ConstraintTrackingWorker worker,
            ContinuationImpl continuation
    ) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object input) {
        this.input = input;
        this.resultState |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.setupAndRunConstraintTrackingWork(worker, this);
    }
}
