/*
 * Receives the purchases found for a product type and starts a server check for each, or resumes
 * the payment view model when there is nothing to check. Purchases go through
 * BillingManager.processPendingPurchases together with the shared pairs list. Each pair then
 * becomes an OrderInfo and a PurchaseCountCallback, all sharing one counter, one result Vector and
 * the PurchaseState. PaymentChecker.checkDefray sends each OrderInfo with its callback.
 */
package app.billing;

import android.util.Pair;

import androidx.lifecycle.ViewModelKt;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import app.billing.listener.PurchasesListener;

import app.billing.model.PurchaseHolder;

import app.callback.ResultCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.pay.PayHolder;
import app.payment.PayViewModel;
import app.pay.PaymentCoroutine;

import payment.PaymentChecker;

import app.purchase.PurchaseState;

import app.billing.order.OrderInfo;

public final class PurchaseBatchListener implements PurchasesListener {
    public final BillingManager viewModel;
    public final ArrayList<Pair<Purchase, String>> purchasePairs;
    public final boolean acknowledged;
    public final PurchaseState purchaseState;

    public PurchaseBatchListener(
            BillingManager viewModel,
            ArrayList<Pair<Purchase, String>> purchasePairs,
            boolean acknowledged,
            PurchaseState purchaseState
    ) {
        this.viewModel = viewModel;
        this.purchasePairs = purchasePairs;
        this.acknowledged = acknowledged;
        this.purchaseState = purchaseState;
    }

    @Override
    public final void onPurchasesUpdated (
            String productType,
            List<Purchase> purchases,
            int responseCode
    ) {
        BillingManager vm = viewModel;
        ArrayList<Pair<Purchase, String>> pairs = purchasePairs;
        boolean ack = acknowledged;
        PurchaseState state = purchaseState;
        vm.getClass();
        // Processing runs under the pairs list's lock, and only for response code 0 with at least
        // one purchase; otherwise pairs keeps whatever it already held.
        if (responseCode == 0 && !purchases.isEmpty()) {
            synchronized(pairs) {
                BillingManager.processPendingPurchases(productType, purchases, ack, pairs);
            }
        }

        // With no pairs, a PaymentCoroutine is launched in the PayViewModel's viewModelScope. If
        // the state has no holder, nothing more happens.
        if(pairs.isEmpty()) {
            PayHolder outer = purchaseState.holder;
            if(outer != null) {
                PayViewModel target = outer.target;
                BuildersKt.launch(ViewModelKt.getViewModelScope(target), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaymentCoroutine(target, null));
            }
        } else {
            AtomicInteger batchCounter = new AtomicInteger();
            Vector<PurchaseHolder> vector = new Vector<>();
            int size = pairs.size();
            ArrayList<Pair<OrderInfo,ResultCallback>> entries = new ArrayList<>(size);
            for (Pair<Purchase, String> pair : pairs) {
                OrderInfo pi = BillingManager.buildPurchaseResult(pair.first, pair.second);
                // Pairs for which buildPurchaseResult returns null are skipped and get no
                // callback.
                if(pi != null) {
                    ResultCallback cb = new PurchaseCountCallback(vm, batchCounter, pi, pair, vector, state);
                    entries.add(new Pair<>(pi,cb));
                }
            }

            if(!entries.isEmpty()) {
                int batchSize = entries.size();
                // The counter is set to the number of callbacks before the first check starts, so
                // an answer that returns at once cannot reach zero early. Example: three entries
                // set it to 3, and only the third answer reaches 0. If no entry survives, no check
                // runs.
                batchCounter.set(batchSize);
                for(Pair<OrderInfo,ResultCallback> entry : entries) {
                    PaymentChecker.INSTANCE.checkDefray(entry.first,entry.second);
                }
            }
        }
    }
}
