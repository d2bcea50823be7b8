package app.billing;

import app.billing.order.OrderInfo;

import app.billing.listener.ConnectionCallbacks;

import app.billing.model.PurchaseRecord;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PurchaseNotifyTask implements Runnable {
    public final BillingManager viewModel;
    public final OrderInfo purchaseResult;
    public final int responseCode;
    public final PurchaseRecord purchaseInfo;

    public PurchaseNotifyTask(
            BillingManager viewModel,
            OrderInfo purchaseResult,
            int responseCode,
            boolean acknowledged, // requestAccepted
            PurchaseRecord purchaseInfo
    ) {
        this.viewModel = viewModel;
        this.purchaseResult = purchaseResult;
        this.responseCode = responseCode;
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public final void run() {
        BillingManager vm = viewModel;
        vm.getClass();
        OrderInfo pr = purchaseResult;
        String prToken = pr.token;
        String prKey = pr.key;
        int rc = responseCode;
        BillingManager.buildResult(rc, prToken, prKey);
        CopyOnWriteArrayList<ConnectionCallbacks> listeners = vm.purchaseListeners;
        for (ConnectionCallbacks pl : listeners) pl.onPurchase(purchaseInfo);
    }
}
