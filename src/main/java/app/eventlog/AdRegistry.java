package app.eventlog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.network.HttpHelper;
import app.telemetry.Callback;
import app.telemetry.ErrorInfo;
import app.telemetry.EventBase;
import app.telemetry.RequestBuilder;
import app.telemetry.TelemetryStats;
import app.util.AppInfo;
import store.PrefsStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import payload.PayloadProvider;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The telemetry event manager. Events are stored in the SQLite event store ({@link EventLogger},
 * {@link EventDao}) and uploaded in batches, highest level first, through
 * {@link HttpHelper#sendRequest}; delivered rows are deleted. All work runs on one background
 * thread, {@link #executor}.
 *
 * <p>Nothing is sent while no server address is set (preference {@code key_server}); the events
 * wait in the store. A failed upload is retried a few times with growing delays; without a network
 * the manager waits for one ({@link NetworkRecoveryCallback}).
 */
public final class AdRegistry {

    public static final AdRegistry instance = new AdRegistry();

    /** Delay of an upload asked for at start or after a new event. */
    public static final int DEFAULT_DELAY_MS = 3000;
    /** Delay of an upload after a deferred event. */
    public static final int DEFERRED_DELAY_MS = 30000;
    public static final int RETRY_DELAY_MS = 10000;
    public static final int MAX_RETRIES = 3;

    /** Why an upload was asked for (kept for the log). */
    public static final int REASON_START = -101;
    public static final int REASON_EVENT = -102;
    public static final int REASON_NETWORK = -103;

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "telemetry");
        thread.setDaemon(true);
        return thread;
    });

    /** Set while an upload is scheduled or running. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /** Failed uploads in a row. */
    public volatile int retryCount;

    public volatile Context context;
    public volatile EventLogger logger;
    public final NetworkCallbackHolder networkCallback = new NetworkCallbackHolder();
    /** The app's properties added to each stored event; none when null. */
    public volatile PayloadProvider payloadProvider;
    private final AtomicInteger sequence = new AtomicInteger();

    /** Opens the event store of this app context. */
    public synchronized void init(Context context) {
        Context appContext = AppInfo.getApplicationContext(context);
        this.context = appContext;
        this.logger = new EventLogger(EventStore.get(appContext));
        this.retryCount = 0;
        this.initialized.set(false);
    }

    /** Checks the event on the background thread and, when it should be sent, stores it. */
    public void track(EventBase event) {
        executor.execute(() -> {
            EventLogger logger = this.logger;
            if (logger == null) {
                return;
            }
            try {
                if (!event.shouldSend()) {
                    return;
                }
                JsonElement payload = event.buildPayload(context);
                if (payload == null) {
                    return;
                }
                logger.record(withAppProperties(payload), event);
                request(event.isDeferred() ? DEFERRED_DELAY_MS : DEFAULT_DELAY_MS, REASON_EVENT, -1);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /** Stores a payload built by the caller, for {@code event} if there is one. */
    public void send(JsonElement payload, EventBase event) {
        executor.execute(() -> {
            EventLogger logger = this.logger;
            if (logger == null) {
                return;
            }
            logger.record(withAppProperties(payload), event);
            request(DEFAULT_DELAY_MS, REASON_EVENT, -1);
        });
    }

    /** Adds the app's properties to the payload's record(s), keeping the keys a record has. */
    private JsonElement withAppProperties(JsonElement payload) {
        PayloadProvider provider = payloadProvider;
        if (provider == null || payload == null) {
            return payload;
        }
        JsonObject properties = provider.provide();
        if (payload.isJsonObject()) {
            addMissing(payload.getAsJsonObject(), properties);
        } else if (payload.isJsonArray()) {
            for (JsonElement element : payload.getAsJsonArray()) {
                if (element.isJsonObject()) {
                    addMissing(element.getAsJsonObject(), properties);
                }
            }
        }
        return payload;
    }

    private static void addMissing(JsonObject record, JsonObject properties) {
        for (String key : properties.keySet()) {
            if (!record.has(key)) {
                record.add(key, properties.get(key));
            }
        }
    }

    /**
     * Schedules an upload after {@code delayMs} unless one is already on its way. It sends up to
     * {@code batches} batches, or until the store is empty when {@code batches} is -1.
     */
    public void request(int delayMs, int reason, int batches) {
        if (logger == null || !initialized.compareAndSet(false, true)) {
            return;
        }
        executor.schedule(() -> upload(reason, batches), Math.max(0, delayMs), TimeUnit.MILLISECONDS);
    }

    private void upload(int reason, int batches) {
        EventLogger logger = this.logger;
        Context context = this.context;
        if (logger == null || TextUtils.isEmpty(serverAddress())) {
            initialized.set(false);
            return;
        }
        @SuppressWarnings("unchecked")
        List<ErrorInfo> rows = logger.dao.loadEvents();
        if (rows.isEmpty()) {
            initialized.set(false);
            return;
        }
        JsonArray events = new JsonArray();
        for (ErrorInfo row : rows) {
            try {
                JsonElement element = JsonParser.parseString(row.message);
                if (element.isJsonArray()) {
                    events.addAll(element.getAsJsonArray());
                } else {
                    events.add(element);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        RequestBuilder builder = new RequestBuilder(events, sequence.incrementAndGet());
        HttpHelper.sendRequest(context, builder, new UploadCallback(logger, rows, reason, batches));
    }

    /** The server address: the one in use, else the stored one. */
    private static String serverAddress() {
        String url = TelemetryStats.INSTANCE.serverUrl;
        return url != null ? url : PrefsStore.getString(TelemetryStats.KEY_SERVER, "");
    }

    /** Waits for a network: {@link NetworkRecoveryCallback} asks for an upload when one is back. */
    private void watchNetwork() {
        Context context = this.context;
        if (context == null || networkCallback.callback != null) {
            return;
        }
        try {
            ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
            NetworkRecoveryCallback callback = new NetworkRecoveryCallback(System.currentTimeMillis(), context);
            manager.registerDefaultNetworkCallback(callback);
            networkCallback.callback = callback;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void stopWatchingNetwork() {
        NetworkRecoveryCallback callback = networkCallback.callback;
        Context context = this.context;
        if (callback == null || context == null) {
            return;
        }
        networkCallback.callback = null;
        try {
            context.getSystemService(ConnectivityManager.class).unregisterNetworkCallback(callback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** The server's answer to one batch, handled on the background thread. */
    private final class UploadCallback implements Callback {
        private final EventLogger logger;
        private final List<ErrorInfo> rows;
        private final int reason;
        private final int batches;

        UploadCallback(EventLogger logger, List<ErrorInfo> rows, int reason, int batches) {
            this.logger = logger;
            this.rows = rows;
            this.reason = reason;
            this.batches = batches;
        }

        /** Server code 0: the batch is delivered. */
        @Override
        public void onStart() {
            executor.execute(() -> {
                logger.delivered(rows);
                retryCount = 0;
                stopWatchingNetwork();
                initialized.set(false);
                if (batches != 1 && logger.dao.countEvents() > 0) {
                    request(0, reason, batches > 0 ? batches - 1 : -1);
                }
            });
        }

        /** Not delivered: {@code success} with no error means there was no network to try. */
        @Override
        public void onFinish(boolean success, Throwable throwable) {
            executor.execute(() -> {
                initialized.set(false);
                if (success && throwable == null) {
                    watchNetwork();
                    return;
                }
                logger.failed(rows);
                if (retryCount < MAX_RETRIES) {
                    retryCount++;
                    request(RETRY_DELAY_MS * retryCount, reason, batches);
                }
            });
        }
    }
}
