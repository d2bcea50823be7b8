/*
 * Looks up cached ProductDetails for a token in the BillingManager's productDetailsCache and
 * passes the entry, or null on a miss, to a CacheUpdateConsumer.
 */
package app.billing;

import app.callback.ResultCallback;

import app.concurrent.StringDecoder;


import android.os.Handler;

import com.android.billingclient.api.ProductDetails;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheLookupConsumer implements ResultCallback {
    public final BillingManager viewModel;
    public final CacheUpdateConsumer callback;
    public final String cacheKeyPrefix;

    public CacheLookupConsumer(
            BillingManager viewModel,
            CacheUpdateConsumer callback,
            String cacheKeyPrefix
    ) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.cacheKeyPrefix = cacheKeyPrefix;
    }

    @Override
    public final void accept(Object result) {
        String token = (String)result;
        ConcurrentHashMap<String, ProductDetails> map = viewModel.productDetailsCache;
        // The key is the prefix, then the value StringDecoder.decode returns, then the token. This
        // is the same shape QueryStoreConsumer builds from an item name and a user id.
        String key = cacheKeyPrefix + StringDecoder.decode("", "") + token;
        ProductDetails entry = map.get(key);
        callback.accept(entry);
    }
}
