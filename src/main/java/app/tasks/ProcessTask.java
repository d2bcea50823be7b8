package app.tasks;

import app.billing.BillingManager;
import app.billing.listener.ConnectionCallbacks;
import app.billing.model.PurchaseHolder;

import java.util.Vector;

/** Posted to the main thread once every purchase of a batch was checked: hands each verified purchase to the listeners. */
public final class ProcessTask implements Runnable {
    public final BillingManager viewModel;
    public final Vector<PurchaseHolder> results;

    public ProcessTask(BillingManager viewModel, Vector<PurchaseHolder> results) {
        this.viewModel = viewModel;
        this.results = results;
    }

    @Override
    public final void run() {
        for (PurchaseHolder holder : results) {
            for (ConnectionCallbacks listener : viewModel.purchaseListeners) {
                listener.onPurchase(holder.purchaseRecord);
            }
        }
    }
}
