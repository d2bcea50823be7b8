/*
 * Checked exception that only wraps an underlying cause for billing failures.
 */
package app.billing.error;

public final class BillingException extends Exception {
    public BillingException(Throwable throwable) {
        super(throwable);
    }
}
