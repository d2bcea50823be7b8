package app.purchase;

import com.android.billingclient.api.ConsumeResponseListener;

/** Carries the listener that hears how consuming a purchase token ended. */
public final class AckListener {
    public final ConsumeResponseListener target;

    public AckListener(ConsumeResponseListener target) {
        this.target = target;
    }
}
