package app.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/** Posted to the main thread when there is no store connection: tells the consume listener the service is disconnected. */
public final class UiThreadTask implements Runnable {
    public final Object target;
    public final int kind;

    public UiThreadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ConsumeResponseListener) target).onConsumeResponse(
                new BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, null), null);
    }
}
