/*
 * Reports the outcome of one order check on the main thread. It builds an ItemKey result from the
 * response code, the order token and the product id. A refused purchase goes to
 * BillingManager.notifyListenersError; an accepted one is handed to each registered purchase
 * listener.
 */
package app.billing;

import app.billing.order.OrderInfo;

import app.billing.listener.ConnectionCallbacks;

import app.billing.model.ItemKey;
import app.billing.model.PurchaseRecord;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PurchaseNotifyTask implements Runnable {
    public final BillingManager viewModel;
    public final OrderInfo purchaseResult;
    public final int responseCode;
    public final PurchaseRecord purchaseInfo;
    public final boolean accepted;

    public PurchaseNotifyTask(
            BillingManager viewModel,
            OrderInfo purchaseResult,
            int responseCode,
            boolean acknowledged, // requestAccepted
            PurchaseRecord purchaseInfo
    ) {
        this.viewModel = viewModel;
        this.purchaseResult = purchaseResult;
        // Despite its name, this holds the requestCode that PurchaseAcknowledger passes in, and it
        // is used as the error's response code.
        this.responseCode = responseCode;
        this.accepted = acknowledged;
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public final void run() {
        BillingManager vm = viewModel;
        vm.getClass();
        OrderInfo pr = purchaseResult;
        String prToken = pr.token;
        // the result is named by the purchase's product (the order's key is never set)
        String prKey = pr.productId;
        int rc = responseCode;
        ItemKey result = BillingManager.buildResult(rc, prToken, prKey);
        // a purchase the server refused is told to the listeners as a failure
        if (!accepted) {
            vm.notifyListenersError(result, -1, rc, null);
            return;
        }
        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during
        // onPurchase do not change this loop.
        CopyOnWriteArrayList<ConnectionCallbacks> listeners = vm.purchaseListeners;
        for (ConnectionCallbacks pl : listeners) pl.onPurchase(purchaseInfo);
    }
}
