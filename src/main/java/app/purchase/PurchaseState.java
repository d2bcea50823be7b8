package app.purchase;

import app.pay.PayHolder;

/** The state of one restore of purchases: the pay screen's holder that hears its end. */
public final class PurchaseState {
    public final PayHolder holder;

    public PurchaseState(PayHolder holder) {
        this.holder = holder;
    }
}
