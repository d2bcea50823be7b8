/*
 * Supplies the device advertising id from memory or from the identity_android_adid preference, and
 * otherwise hands the lookup to a dispatched task. Callers register callbacks in a shared queue.
 * The fetching flag lets only one lookup run at a time, and notifyCallbacks drains the queue and
 * clears that flag, so each lookup must end by calling it.
 */
package app.adid;

import app.billing.DispatchedTask;
import app.util.AppInfo;
import store.PrefsStore;
import app.identity.TaskDispatcher;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdIdProvider {
    public static final AdIdProvider INSTANCE = new AdIdProvider();
    /**
     * Volatile so that a value set by getAdid is seen by other threads without locking.
     */
    public volatile String adid = null;
    public final AtomicBoolean fetching = new AtomicBoolean(false);
    public final LinkedList<Callback> callbacks = new LinkedList<>();

    /**
     * Checks whether an id is a valid android advertising id: it must not be empty
     * and must not consist only of '-', '0' and '1' characters.
     */
    public static boolean isValidAdid(String adid) {
        if (TextUtils.isEmpty(adid)) {
            return false;
        }
        int len = adid.length();
        for (int i = 0; i < len; i++) {
            char c = adid.charAt(i);
            if (c != '-' && c != '0' && c != '1') {
                return true;
            }
        }
        return false;
    }

    public final void addCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        synchronized (callbacks) {
            // A callback already queued is not added twice, so it is notified once per lookup.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public final void notifyCallbacks(String adid) {
        synchronized (callbacks) {
            // Each callback is removed before it runs, so it fires once; an exception from one is
            // swallowed and the rest still run.
            while (callbacks.size() > 0) {
                try {
                    Callback callback = callbacks.poll();
                    if (callback != null) {
                        callback.onAdidReceived(adid);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        fetching.set(false);
    }

    public String getAdid() {
        String value = adid;
        if (TextUtils.isEmpty(value)) {
            value = PrefsStore.getString("identity_android_adid", "");
            // Only a valid cached id is kept in memory; for example, a stored "00-11" yields null.
            if (isValidAdid(value)) {
                adid = value;
            } else {
                value = null;
            }
        }
        return value;
    }

    public void fetch(Context context, Callback callback) {
        addCallback(callback);
        Context appContext = AppInfo.getApplicationContext(context);
        PrefsStore.init(appContext);
        // A call made while a lookup is in flight only queues its callback, which the running
        // lookup then notifies.
        if (fetching.compareAndSet(false, true)) {
            String adid = PrefsStore.getString("identity_android_adid", "");
            if (AdIdProvider.isValidAdid(adid) == false) {
                adid = null;
            }
            if (adid != null) {
                // got a valid adid from cache, so notify the callbacks directly.
                notifyCallbacks(adid);
            } else {
                TaskDispatcher.dispatch(new DispatchedTask(15, this, appContext));
            }
        }
    }

    public interface Callback {
        void onAdidReceived(String adid);
    }
}
