package app.eventlog;

import android.content.Context;

import app.telemetry.SessionHolder;
import app.util.AppInfo;

/**
 * The telemetry event store: one SQLite database ({@link EventDbHelper}, table tb_behaviors)
 * reached through an {@link EventDao}, held by a {@link SessionHolder} for the app context in use.
 */
public final class EventStore {

    public static final String DB_NAME = "tb_behaviors.db";
    public static final int DB_VERSION = 1;

    /** Base of the holders that own the store's {@link EventDao}. */
    public static class Holder {
    }

    private static volatile SessionHolder holder;

    private EventStore() {
    }

    /** The store of this app context, opened on first use (and again for another context). */
    public static EventDao get(Context context) {
        Context appContext = AppInfo.getApplicationContext(context);
        SessionHolder current = holder;
        if (current == null || current.store.context != appContext) {
            synchronized (EventStore.class) {
                current = holder;
                if (current == null || current.store.context != appContext) {
                    current = new SessionHolder();
                    current.store.context = appContext;
                    current.store.dbHelper = new EventDbHelper(appContext, DB_NAME, null, DB_VERSION);
                    holder = current;
                }
            }
        }
        return current.store;
    }
}
