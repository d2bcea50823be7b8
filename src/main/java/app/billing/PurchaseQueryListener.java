/*
 * Checks a purchase query result for one product and passes each matching purchase to
 * BillingManager.handlePurchase. A failed query, an empty list and no match all lead to the same
 * error report through notifyListenersError with code -1001. The first parameter of
 * onPurchasesUpdated is not read; productType comes from the constructor.
 */
package app.billing;

import app.billing.listener.PurchasesListener;

import app.concurrent.StringDecoder;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesListener {
    public final BillingManager viewModel;
    public final String productType;
    public final String purchaseToken;
    public final boolean acknowledged;

    public PurchaseQueryListener(BillingManager viewModel, String productType, String purchaseToken, boolean acknowledged) {
        this.viewModel = viewModel;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    @Override
    public final void onPurchasesUpdated(String debugMessage, List<Purchase> purchases, int responseCode) {
        BillingManager vm = viewModel;
        vm.getClass();
        boolean success = responseCode == 0;
        String productType = this.productType;
        String purchaseToken = this.purchaseToken;
        if (success) {
            if (purchases.isEmpty()) {
                vm.notifyListenersError(BillingManager.buildResult(1, productType, purchaseToken), -1001, 0, StringDecoder.decode("", ""));
            } else {
                boolean found = false;
                for (Purchase purchase : purchases) {
                    // A purchase matches when it is in the PURCHASED state and its first product
                    // equals the purchaseToken field. A null or empty purchaseToken matches
                    // nothing. Every match is handled, not only the first, each with false and the
                    // stored acknowledged flag.
                    if (purchase != null
                            && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                            && !TextUtils.isEmpty(purchaseToken)
                            && purchaseToken.equals(purchase.getProducts().get(0))) {
                        vm.handlePurchase(purchase, productType, false, acknowledged);
                        found = true;
                    }
                }

                // Purchases that exist but are pending or belong to another product end here.
                if(!found) {
                    vm.notifyListenersError(BillingManager.buildResult(1, productType, purchaseToken), -1001, 0, StringDecoder.decode("", ""));
                }
            }
        } else {
            vm.notifyListenersError(BillingManager.buildResult(1, productType, purchaseToken), -1001, 0, StringDecoder.decode("", ""));
        }
    }
}
