/*
 * Handles the server's answer to an order check for one purchase. When an answer arrives, it
 * stores the purchase's first product under the given product id in LocalStore. It then posts a
 * PurchaseNotifyTask to the main handler, which reports either the purchase or an error to the
 * listeners.
 */
package app.billing;

import app.callback.ResultCallback;

import app.billing.model.PurchaseRecord;

import app.prefs.LocalStore;

import app.util3.MmkvStorage;

import app.billing.order.OrderInfo;
import app.billing.order.OrderResult;

import com.android.billingclient.api.Purchase;

public final class PurchaseAcknowledger implements ResultCallback {
    public final BillingManager viewModel;
    public final OrderInfo purchaseResult;
    public final Purchase purchase;
    public final String productId;
    public final int requestCode;

    public PurchaseAcknowledger(BillingManager viewModel, OrderInfo purchaseResult, Purchase purchase, String productId, int requestCode) {
        this.viewModel = viewModel;
        this.purchaseResult = purchaseResult;
        this.purchase = purchase;
        this.productId = productId;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object result) {
        OrderResult orderResult = (OrderResult) result;
        BillingManager vm = viewModel;
        vm.getClass();
        // A null answer ends the call: nothing is stored and no task is posted.
        if (orderResult != null) {
            OrderInfo pr = purchaseResult;
            final PurchaseRecord pi = new PurchaseRecord(pr.token, pr.orderId, purchase);
            // getProducts must be non-empty; an empty list throws IndexOutOfBoundsException before
            // anything is saved.
            String token = purchase.getProducts().get(0);
            MmkvStorage storage = LocalStore.store;
            LocalStore.saveKeyedValue(0, productId, token);

            // Only response code 0 counts as accepted. requestCode travels on as the task's
            // response code.
            boolean requestAccepted = orderResult.responseCode == 0;
            vm.mainHandler.post(new PurchaseNotifyTask(vm,pr,requestCode,requestAccepted,pi));
        }
    }
}
