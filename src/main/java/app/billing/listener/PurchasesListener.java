/*
 * Receives updated Play Billing purchases for one product type, plus an integer error-code
 * override.
 */
package app.billing.listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(@NonNull String type, @NonNull List<Purchase> purchases, int devOverrideErrorCode);
}
