/*
 * Executor that runs each command at once on the calling thread, so execute returns only after the
 * command finishes.
 */
package app.task;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

public final class DirectExecutor implements Executor {
    @NotNull
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(@NotNull Runnable command) {
        command.run();
    }
}
