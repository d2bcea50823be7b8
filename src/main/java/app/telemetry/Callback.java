package app.telemetry;

/**
 * Callback interface with start and finish hooks.
 */
public interface Callback {

    /**
     * Called when an operation has started.
     */
    default void onStart() {
    }

    /**
     * Called when an operation has finished.
     *
     * @param success {@code true} if the operation succeeded, {@code false} otherwise
     * @param throwable the error, or null
     */
    default void onFinish(boolean success, Throwable throwable) {
    }
}
