package app.task;

import W6.j_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class TaskCompletionListener<TResult> implements OnCompleteListener {
    public final j_2 continuation;

    public TaskCompletionListener(j_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(@NotNull Task task) {
        Exception exception = task.getException();
        if (exception != null) {
            j_2 continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(exception));
        } else if (task.isCanceled()) {
            this.continuation.m(null);
        } else {
            j_2 continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(task.getResult());
        }

    }
}
