/*
 * Adapts an OkHttp asynchronous call result to the app's Callback. Transport failures become
 * onFinish(false, e). A received body is parsed as JSON, and its integer "code" field decides the
 * outcome: 0 calls onStart, while any other code or any parse error calls onFinish(false, ...).
 */
package app.network;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads2.GsonHolder;
import app.telemetry.Callback;
import app.telemetry.TelemetryStats;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseCallback implements okhttp3.Callback {
    public final Callback callback;
    public final Context context;

    public ResponseCallback(Callback callback, Context context, int extra) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        TelemetryStats stats = TelemetryStats.INSTANCE;
        this.callback.onFinish(false, e);
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) {
        Callback callback = this.callback;
        ResponseBody body = response.body();

        try {
            String rawBody = body.string();
            // The shared Gson is created lazily in lenient mode, which accepts relaxed JSON
            // syntax. It is then reused by later responses.
            if (GsonHolder.gson == null) {
                GsonHolder.gson = (new GsonBuilder()).setLenient().create();
            }

            // A null body, a non-object payload or a missing "code" field throws, and the catch
            // below reports it as a failure. For example, {"code":3} yields onFinish(false,
            // IllegalStateException("server code=3")).
            int code = GsonHolder.gson.fromJson(rawBody, JsonObject.class).get("code").getAsInt();
            TelemetryStats stats = TelemetryStats.INSTANCE;
            if (code == 0) {
                callback.onStart();
                return;
            }

            callback.onFinish(false, new IllegalStateException("server code=" + code));
        } catch (Throwable t) {
            t.printStackTrace();
            callback.onFinish(false, t);
            TelemetryStats stats = TelemetryStats.INSTANCE;
        }

    }
}
