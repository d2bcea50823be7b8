package app.identity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs identity look-ups (the advertising id) off the main thread, one at a time. */
public final class TaskDispatcher {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "identity");
        thread.setDaemon(true);
        return thread;
    });

    private TaskDispatcher() {
    }

    public static void dispatch(Runnable task) {
        EXECUTOR.execute(task);
    }
}
