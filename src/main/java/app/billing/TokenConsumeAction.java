package app.billing;

import app.purchase.AckListener;

import app.ads2.AdInteractionAdapter;

import app.ui.SidebarAdapter;

import app.purchase.UiThreadTask;

import app.purchase.MainThread;

import app.billing.model.ConsumeParams;

import app.billing.BillingManager.BillingConnection;

import app.store.StoreClient;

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
        StoreClient client = connection.billingClient;
        AckListener cl = listener;
        if (client == null) {
            MainThread.handler.post(new UiThreadTask(cl.target,0));
        } else {
            String pt = purchaseToken;
            if (pt == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AdInteractionAdapter ai = new AdInteractionAdapter();
            ai.target = pt;
            client.consume(ai, new SidebarAdapter(cl, consumeParams, developerPayload));
        }
    }
}
