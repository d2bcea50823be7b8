/*
 * Receives a cache lookup result and, when details were found, starts the billing flow saved on
 * the connection.
 */
package app.billing;

import app.callback.ResultCallback;

import com.android.billingclient.api.ProductDetails;

import app.billing.BillingManager.BillingConnection;

/**
 * 缓存查询回调：
 *  - 如果 entry 非空，调用 launchBillingFlow；
 *  - 然后把 pendingFlow 置空；
 */
public final class CacheUpdateConsumer implements ResultCallback {
    public final BillingConnection listener;

    public CacheUpdateConsumer(BillingConnection listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object rawEntry) {
        ProductDetails entry = (ProductDetails) rawEntry;
        BillingConnection conn = listener;
        // On a miss nothing changes, so pendingFlow stays set and the saved request keeps waiting
        // on the connection.
        if (entry != null) {
            BillingManager.executeBillingFlow(conn.owner, conn.pendingFlow, entry);
            conn.pendingFlow = null;
        } else {
            conn.getClass();
        }
    }
}
