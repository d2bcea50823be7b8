/*
 * Consumes a purchase through a billing connection's client and reports to the AckListener's
 * target. Without a client, it posts a UiThreadTask for that target to the main thread instead of
 * calling the billing library.
 */
package app.billing;

import app.purchase.AckListener;

import app.purchase.UiThreadTask;

import app.purchase.MainThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;

import app.billing.BillingManager.BillingConnection;

public final class TokenConsumeAction implements PendingAction {
    public final AckListener listener;
    public final String purchaseToken;
    public final ConsumeParams consumeParams;
    public final String developerPayload;

    public TokenConsumeAction(AckListener listener, String purchaseToken, ConsumeParams consumeParams, String developerPayload) {
        this.listener = listener;
        this.purchaseToken = purchaseToken;
        this.consumeParams = consumeParams;
        this.developerPayload = developerPayload;
    }

    @Override
    public final void run(BillingConnection connection) {
        BillingClient client = connection.getClient();
        AckListener cl = listener;
        if (client == null) {
            MainThread.handler.post(new UiThreadTask(cl.target,0));
        } else {
            String pt = purchaseToken;
            // A null token throws only when a client exists; the path without a client never reads
            // it.
            if (pt == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // The ConsumeParams sent are built here from purchaseToken alone.
            ConsumeParams ai = ConsumeParams.newBuilder().setPurchaseToken(pt).build();
            client.consumeAsync(ai, cl.target);
        }
    }
}
