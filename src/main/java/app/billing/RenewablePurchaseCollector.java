/*
 * Gathers the active auto-renewing purchases from a query result as NamedTag pairs of first
 * product id and purchase token, then passes the list to a callback. The list is supplied by the
 * caller and only appended to, so entries already in it stay. The callback runs on every call,
 * with the list unchanged when the query failed or returned nothing.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.billing.listener.PurchasesListener;

import app.billing.model.NamedTag;

import app.callback.ResultCallback;

public final class RenewablePurchaseCollector implements PurchasesListener {
    public final boolean acknowledgedRequired;
    public final ArrayList<NamedTag> collected;
    public final ResultCallback callback;

    public RenewablePurchaseCollector(
            boolean acknowledgedRequired,
            ArrayList<NamedTag> collected,
            ResultCallback callback
    ) {
        this.acknowledgedRequired = acknowledgedRequired;
        this.collected = collected;
        this.callback = callback;
    }

    @Override
    public final void onPurchasesUpdated (
            String productType,
            List<Purchase> purchases,
            int responseCode
    ) {
        boolean success = responseCode == 0;
        ArrayList<NamedTag> collected = this.collected;
        if(success) {
            if(!purchases.isEmpty()) {
                for (Purchase p : purchases) {
                    // Null entries, purchases not in the PURCHASED state and purchases that do not
                    // auto-renew are skipped.
                    if (p != null && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        boolean autoRenewing = p.isAutoRenewing();
                        if (autoRenewing) {
                            // With acknowledgedRequired set, an unacknowledged purchase is left
                            // out; otherwise acknowledgement is not checked.
                            if(acknowledgedRequired) {
                                boolean requestAccepted = p.isAcknowledged();
                                if(!requestAccepted) {
                                    continue;
                                }
                            }
                            List<String> productIds = p.getProducts();
                            // getProducts must be non-empty, or this throws
                            // IndexOutOfBoundsException.
                            String productId = productIds.get(0);
                            String token = p.getPurchaseToken();
                            NamedTag np = new NamedTag(productId,token);
                            collected.add(np);
                        }
                    }
                }
            }
        }
        callback.accept(collected);
    }
}
