/*
 * Asks a billing connection to query purchases, carrying a key and the listener for the result.
 */
package app.billing;

import androidx.annotation.NonNull;

import app.billing.listener.PurchasesListener;

import app.billing.BillingManager.BillingConnection;

public final class PurchaseRequestAction implements PendingAction {
    @NonNull public final String key;

    @NonNull
    public final PurchasesListener callback;

    public PurchaseRequestAction(@NonNull String key, @NonNull PurchasesListener callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run(BillingConnection connection) {
        // The action passes itself, so the connection receives the key and the callback in one
        // object.
        connection.queryProductPurchases(this);
    }
}
