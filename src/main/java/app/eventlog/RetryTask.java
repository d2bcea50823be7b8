/*
 * Resets the registry's retry count, then calls request with the stored delay, the stored reason
 * and -1, unless the registry is already initialized.
 */
package app.eventlog;

public final class RetryTask implements Runnable {
    public final int delayMs;
    public final AdRegistry manager;
    public final int reason;

    public RetryTask(AdRegistry manager, int delayMs, int reason) {
        this.manager = manager;
        this.delayMs = delayMs;
        this.reason = reason;
    }

    @Override
    public final void run() {
        AdRegistry manager = this.manager;
        manager.retryCount = 0;

        if (!manager.initialized.get()) {
            manager.request(this.delayMs, this.reason, -1);
        }
    }
}
