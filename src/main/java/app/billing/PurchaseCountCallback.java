/*
 * Handles one order-check answer inside a batch started by PurchaseBatchListener. Every answer
 * counts down the shared AtomicInteger. A successful answer adds its purchase to the shared
 * Vector, and a failed one posts a PurchaseFailTask. The answer that brings the counter to zero or
 * below posts a DispatchRunnable with the Vector.
 */
package app.billing;

import app.callback.ResultCallback;

import app.billing.order.OrderInfo;
import app.billing.order.OrderResult;

import android.os.Handler;
import android.util.Pair;

import app.billing.model.PurchaseHolder;
import app.billing.model.PurchaseRecord;

import com.android.billingclient.api.Purchase;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import app.purchase.PurchaseState;

public final class PurchaseCountCallback implements ResultCallback {
    public final BillingManager viewModel;
    public final AtomicInteger pendingCount;
    public final OrderInfo purchaseResult;
    public final Pair<Purchase,String> purchasePair;
    public final Vector<PurchaseHolder> results;
    public final PurchaseState purchaseState;

    public PurchaseCountCallback(
            BillingManager viewModel,
            AtomicInteger pendingCount,
            OrderInfo purchaseResult,
            Pair<Purchase,String> purchasePair,
            Vector<PurchaseHolder> results,
            PurchaseState purchaseState
    ) {
        this.viewModel = viewModel;
        this.pendingCount = pendingCount;
        this.purchaseResult = purchaseResult;
        this.purchasePair = purchasePair;
        this.results = results;
        this.purchaseState = purchaseState;
    }

    @Override
    public final void accept(Object result) {
        OrderResult checkResult = (OrderResult) result;
        BillingManager vm = viewModel;
        vm.getClass();
        int count = pendingCount.decrementAndGet();
        Handler mh = vm.mainHandler;
        Vector<PurchaseHolder> vector = results;
        PurchaseState state = purchaseState;
        // Success means a non-null answer with response code 0; a null answer is handled as a
        // failure.
        if (checkResult != null && checkResult.responseCode == 0) {
            OrderInfo pr = purchaseResult;
            PurchaseRecord purchaseInfo = new PurchaseRecord(pr.token, pr.orderId, purchasePair.first);
            vector.add(new PurchaseHolder(purchaseInfo));
        } else {
            // Failure tasks go on the same main handler as the dispatch. A failure from the last
            // answer is therefore run before the DispatchRunnable posted just after it.
            mh.post(new PurchaseFailTask(state,0));
        }

        // Unlike PurchaseAggregateCallback, the dispatch is posted even when the Vector is empty,
        // for example when every check failed.
        if(count <= 0) mh.post(new DispatchRunnable(0, state, vector));
    }
}
