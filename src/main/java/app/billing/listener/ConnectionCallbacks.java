/*
 * Receives a billing connection's coded events, each completed purchase record and its ready
 * signal.
 */
package app.billing.listener;

import app.billing.model.PurchaseRecord;

import androidx.annotation.NonNull;

public interface ConnectionCallbacks {
    void onEvent(int code, int subCode, String message);
    void onPurchase(@NonNull PurchaseRecord result);
    void onReady();
}
