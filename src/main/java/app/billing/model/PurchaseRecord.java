/*
 * Immutable record tying a Play Billing Purchase to its token and order id.
 */
package app.billing.model;

import com.android.billingclient.api.Purchase;

public final class PurchaseRecord {
    public final String orderId;
    public final Purchase purchase;

    public final String token;

    /**
     * Arguments come in the order token, orderId, purchase.
     */
    public PurchaseRecord(String token, String orderId, Purchase purchase) {
        this.token = token;
        this.orderId = orderId;
        this.purchase = purchase;
    }
}
