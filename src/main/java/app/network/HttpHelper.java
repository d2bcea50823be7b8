/*
 * Sends JSON telemetry bodies as POST requests through one lazily built, shared OkHttpClient and
 * reports the outcome to a Callback. sendRequest checks connectivity first, builds the body from
 * the RequestBuilder and resolves the server URL. The URL is cached in TelemetryStats, or read
 * from PrefsStore when the cache is empty. It then enqueues the call so that ResponseCallback
 * handles the reply. getClient uses double-checked locking on the volatile client field, so
 * concurrent first callers share a single instance.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import app.telemetry.Callback;
import app.telemetry.RequestBuilder;
import app.telemetry.TelemetryStats;
import app.time.Clock;
import store.PrefsStore;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpHelper {
    public static final MediaType JSON_MEDIA_TYPE;
    /**
     * Volatile so that a thread which reads a non-null client during the unlocked check also sees
     * the fully built instance.
     */
    public static volatile OkHttpClient client;

    static {
        JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        client = null;
    }

    public static OkHttpClient getClient() {
        // The outer check avoids locking once the client exists. The inner check stops a second
        // thread that also saw null from building another client.
        if (client == null) {
            synchronized (HttpHelper.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    Clock clock = Clock.INSTANCE;
                    // Calling getClass() throws NullPointerException right here if the Clock
                    // instance is null, before it reaches the builder as an interceptor.
                    clock.getClass();
                    builder.addInterceptor(clock);
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // Connecting times out after 15 seconds, while writing and reading each get 60
                    // seconds.
                    builder.connectTimeout(15L, timeUnit);
                    builder.writeTimeout(60L, timeUnit);
                    builder.readTimeout(60L, timeUnit);
                    client = builder.build();
                }
            }
        }

        return client;
    }

    public static void sendRequest(Context context, @NonNull RequestBuilder requestBuilder, @NonNull Callback callback) {
        // A null context skips the connectivity check and the request is sent anyway. With a
        // context, the request goes out only when an active network reports itself available.
        if (context == null || isNetworkAvailable(context)) {
            int count = requestBuilder.extras != null ? requestBuilder.extras.size() : 0;
            ResponseCallback responseCallback = new ResponseCallback(callback, context, count);

            try {
                String jsonBody = requestBuilder.buildRequestBody(context);
                TelemetryStats stats = TelemetryStats.INSTANCE;
                String serverUrl = stats.serverUrl;
                // The preference is read only while the cached URL is null. After that, every call
                // reuses the value stored in TelemetryStats.
                if (serverUrl == null) {
                    String key = "key_server";
                    String defaultValue = "";
                    serverUrl = PrefsStore.getString(key, defaultValue);
                    stats.serverUrl = serverUrl;
                }

                OkHttpClient client = HttpHelper.getClient();
                Request.Builder requestBuilderOkhttp = new Request.Builder();
                requestBuilderOkhttp.url(serverUrl);
                requestBuilderOkhttp.post(RequestBody.create(JSON_MEDIA_TYPE, jsonBody));
                requestBuilderOkhttp.header("Content-Encoding", "gzip");
                Request request = requestBuilderOkhttp.build();
                // enqueue returns at once, and ResponseCallback later runs on an OkHttp thread, so
                // the caller's Callback is invoked off the calling thread.
                client.newCall(request).enqueue(responseCallback);
            } catch (Exception e) {
                // Errors raised while building the body or request (for example, Request.Builder
                // rejecting a malformed URL) are reported synchronously as onFinish(false, e).
                e.printStackTrace();
                TelemetryStats stats = TelemetryStats.INSTANCE;
                callback.onFinish(false, e);
            }

        } else {
            // Without a network, nothing is sent and the callback receives onFinish(true, null).
            callback.onFinish(true, null);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // Any exception here, including a missing system service, makes the method report the
            // network as unavailable.
            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }
}
