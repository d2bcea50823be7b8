package app.billing;

import app.pay.PayHolder;
import app.payment.PayIntent;
import app.purchase.PurchaseState;

/** Posted to the main thread when the server refused a purchase of a restore: the pay screen that started it shows its goods anew. */
public final class PurchaseFailTask implements Runnable {
    public final PurchaseState state;
    public final int kind;

    public PurchaseFailTask(PurchaseState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PayHolder holder = state.holder;
        if (holder != null) {
            holder.target.dispatch(PayIntent.Finished.INSTANCE);
        }
    }
}
