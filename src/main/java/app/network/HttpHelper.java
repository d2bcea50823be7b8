package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import app.telemetry.Callback;
import app.telemetry.RequestBuilder;
import app.telemetry.TelemetryStats;
import app.time.Clock;
import app.time.PrefsStore;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import p7.A_2;
import p7.E_2;
import p7.w_2;
import p7.y_2;

public final class HttpHelper {
    public static final w_2 JSON_MEDIA_TYPE;
    public static volatile y_2 client;

    static {
        Pattern pattern = w_2.d;
        JSON_MEDIA_TYPE = w_2.a_2.b("application/json; charset=utf-8");
        client = null;
    }

    public static y_2 getClient() {
        if (client == null) {
            synchronized (HttpHelper.class) {
                if (client == null) {
                    y_2.a_2 builder = new y_2.a_2();
                    Clock clock = Clock.INSTANCE;
                    clock.getClass();
                    builder.a(clock);
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    builder.b(15L, timeUnit);
                    builder.d(60L, timeUnit);
                    builder.c(60L, timeUnit);
                    client = new y_2(builder);
                }
            }
        }

        return client;
    }

    public static void sendRequest(Context context, @NonNull RequestBuilder requestBuilder, @NonNull Callback callback) {
        if (context == null || isNetworkAvailable(context)) {
            int count = requestBuilder.extras != null ? requestBuilder.extras.size() : 0;
            ResponseCallback responseCallback = new ResponseCallback(callback, context, count);

            try {
                String jsonBody = requestBuilder.buildRequestBody(context);
                TelemetryStats stats = TelemetryStats.INSTANCE;
                String serverUrl = stats.serverUrl;
                if (serverUrl == null) {
                    String key = "key_server";
                    String defaultValue = "";
                    serverUrl = PrefsStore.getString(key, defaultValue);
                    stats.serverUrl = serverUrl;
                }

                y_2 client = HttpHelper.getClient();
                A_2.a_2 requestBuilderOkhttp = new A_2.a_2();
                requestBuilderOkhttp.h(serverUrl);
                requestBuilderOkhttp.e(E_2.create(JSON_MEDIA_TYPE, jsonBody));
                requestBuilderOkhttp.c("Content-Encoding", "gzip");
                A_2 request = requestBuilderOkhttp.b();
                client.b(request).a(responseCallback);
            } catch (Exception e) {
                e.printStackTrace();
                TelemetryStats stats = TelemetryStats.INSTANCE;
                callback.onFinish(false, e);
            }

        } else {
            callback.onFinish(true, null);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }
}
