/*
 * Gathers the results of several order checks that share one counter and one Vector, then hands
 * the successful ones to a ProcessTask on the main handler. Each instance covers one purchase.
 * Every accept call counts down the shared AtomicInteger, and the call that brings it to zero or
 * below triggers the post.
 */
package app.billing;

import app.callback.ResultCallback;

import app.billing.order.OrderInfo;
import app.billing.order.OrderResult;

import app.billing.model.PurchaseHolder;
import app.billing.model.PurchaseRecord;

import com.android.billingclient.api.Purchase;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.ProcessTask;

public final class PurchaseAggregateCallback implements ResultCallback {
    public final BillingManager viewModel;
    public final AtomicInteger pendingCount;
    public final OrderInfo purchaseResult;
    public final Purchase purchase;
    public final Vector<PurchaseHolder> results;

    public PurchaseAggregateCallback(
            BillingManager viewModel,
            AtomicInteger pendingCount,
            OrderInfo purchaseResult,
            Purchase purchase,
            Vector<PurchaseHolder> results
    ) {
        this.viewModel = viewModel;
        this.pendingCount = pendingCount;
        this.purchaseResult = purchaseResult;
        this.purchase = purchase;
        this.results = results;
    }

    @Override
    public final void accept(Object rawResult) {
        OrderResult details = (OrderResult) rawResult;
        BillingManager vm = viewModel;
        vm.getClass();
        int count = pendingCount.decrementAndGet();
        Vector<PurchaseHolder> vec = results;
        // A null answer or a non-zero response code only counts down; that purchase is left out of
        // the results.
        if (details != null && details.responseCode == 0) {
            OrderInfo pr = purchaseResult;
            PurchaseRecord pi = new PurchaseRecord(pr.token, pr.orderId, purchase);
            vec.add(new PurchaseHolder(pi));
        }

        // Example: a counter of 3 with answers ok, fail, ok gives counts 2, 1, 0, and the third
        // call posts two holders. If all three fail, the Vector is empty and nothing is posted.
        if(count <= 0 && !vec.isEmpty()) {
            ProcessTask pr = new ProcessTask(vm,vec);
            vm.mainHandler.post(pr);
        }
    }
}
