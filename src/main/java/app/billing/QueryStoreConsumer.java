/*
 * Receives a user id and either launches a billing flow for the requested item or arranges for its
 * product details to be fetched first. A cache hit with a live connection launches at once.
 * Otherwise the request is kept in the connection's pendingFlow, which CacheUpdateConsumer
 * launches and clears once details are found.
 */
package app.billing;

import app.callback.ResultCallback;

import app.purchase.FlowListener;

import app.billing.model.FlowParams;
import app.billing.model.ItemKey;
import app.billing.model.StringListKey;

import app.billing.BillingManager.BillingConnection;


import app.concurrent.StringDecoder;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import com.android.billingclient.api.ProductDetails;

/**
 * accept(rawUserId):
 *    - 版本为 1 且 userId 为空时，通知错误并重新连接
 *    - 否则按 key+userId 查 productDetailsCache
 *    - 未命中：new StringListKey(key, singletonList(userId))，已连接则 queryProductDetailsAsync，否则放入 pendingTasks
 *    - 命中且已连接：直接 launchBillingFlow
 */
public final class QueryStoreConsumer implements ResultCallback {
    public final BillingConnection listener;
    public final FlowParams request;
    public final FlowListener callback;

    public QueryStoreConsumer(BillingConnection listener, FlowParams request, FlowListener callback) {
        this.listener = listener;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void accept(Object rawUserId) {
        String userId = (String) rawUserId;
        BillingConnection connection = listener;
        connection.getClass();
        FlowParams rqst = request;
        ItemKey sku = rqst.key;
        // Only version 1 requires a user id. Version 1 with a null or empty id takes the error
        // path, while any other version goes on with whatever id it got.
        if(sku.version != 1 || !TextUtils.isEmpty(userId)) {
            BillingManager manager = connection.owner;
            // 如果缓存里已经有了，则可以直接尝试启动 billing flow
            ConcurrentHashMap<String, ProductDetails> map = manager.productDetailsCache;
            String key = sku.name;
            String cacheKey = key + StringDecoder.decode("", "") + userId;
            ProductDetails cached = map.get(cacheKey);
            if (cached == null) {
                StringListKey task = new StringListKey(key, Collections.singletonList(userId));
                // resetAndConnect is called before isConnected is read, so the check sees the
                // state after that call.
                connection.resetAndConnect();
                if (connection.isConnected) {
                    connection.queryProductDetailsAsync(task);
                } else {
                    ArrayList pending = connection.pendingTasks;
                    // contains relies on StringListKey equality, so an equal query already waiting
                    // is not queued twice.
                    if (!pending.contains(task)) {
                        pending.add(task);
                    }
                }
                // On a miss, pendingFlow is set whether the query ran now or was queued.
                connection.pendingFlow = rqst;
            } else {
                if (connection.isConnected) {
                    BillingManager.executeBillingFlow(manager, rqst, cached);
                    connection.pendingFlow = null;
                } else {
                    connection.pendingFlow = rqst;
                    connection.resetAndConnect();
                }
            }
        } else {
            // The error event is skipped when no FlowListener was given, but the connection call
            // below still happens.
            if (callback != null) {
                callback.onEvent(-1001, 0, StringDecoder.decode("", ""));
            }
            listener.resetAndConnect();
        }
    }
}
