package app.telemetry;

/**
 * Holds error details.
 */
public final class ErrorInfo {

    /**
     * Numeric error code.
     */
    public int code;

    /**
     * Error description.
     */
    public String message;

    public String source;

    /**
     * A plain mutable count starting at 0; nothing here bounds it.
     */
    public int retries;
}
