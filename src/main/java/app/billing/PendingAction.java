/*
 * Defines one unit of work to run against a billing connection.
 */
package app.billing;

import app.billing.BillingManager.BillingConnection;

/**
 * 在 BillingConnection 上执行的动作。
 */
public interface PendingAction {
    void run(BillingConnection connection);
}
