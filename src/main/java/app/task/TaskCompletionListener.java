/*
 * Bridges a finished Play services Task to a waiting coroutine continuation, resuming it exactly
 * once with the task's outcome.
 */
package app.task;

import kotlinx.coroutines.CancellableContinuation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class TaskCompletionListener<TResult> implements OnCompleteListener {
    public final CancellableContinuation continuation;

    public TaskCompletionListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(@NotNull Task task) {
        Exception exception = task.getException();
        // The exception is checked first, so a task that failed resumes the continuation with that
        // failure instead of being treated as cancelled.
        if (exception != null) {
            CancellableContinuation continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(exception));
        } else if (task.isCanceled()) {
            // A cancelled task cancels the continuation with no cause.
            this.continuation.cancel(null);
        } else {
            CancellableContinuation continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(task.getResult());
        }

    }
}
