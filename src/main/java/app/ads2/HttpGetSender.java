/*
 * Sends fire-and-forget GET requests through one HttpClient shared by all calls, created under
 * synchronized lazy initialization on the first send.
 */
package app.ads2;

import app.http.HttpClient;
import app.http.Request;
import app.initializers.ValueInitializer;
import app.kt.Lazy;
import app.kt.LazyFactory;
import app.kt.LazyMode;

public final class HttpGetSender {
    public static final Object clientHolder = LazyFactory.lazy(LazyMode.SYNCHRONIZED, new ValueInitializer(3));

    public static void sendGetRequest(String url) {
        // Null or empty URLs are ignored and no request is made.
        if (url == null || url.length() == 0) {
            return;
        }
        Request.RequestBuilder requestBuilder = new Request.RequestBuilder();
        requestBuilder.url(url);
        requestBuilder.method("GET", null);
        // The built request is enqueued on the shared client with a fresh AdNetworkRegistry as its
        // callback, so this method returns before any response arrives.
        Request requestBuild = requestBuilder.build();
        ((HttpClient) ((Lazy) clientHolder).getValue()).newCall(requestBuild).enqueue(new AdNetworkRegistry());
    }
}
