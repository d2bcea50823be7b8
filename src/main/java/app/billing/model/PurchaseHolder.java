/*
 * Wraps a single PurchaseRecord in an immutable holder.
 */
package app.billing.model;

public final class PurchaseHolder {
    public final PurchaseRecord purchaseRecord;

    public PurchaseHolder(PurchaseRecord purchase) {
        this.purchaseRecord = purchase;
    }
}
