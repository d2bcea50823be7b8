package app.telemetry;

import app.eventlog.EventDao;
import app.eventlog.EventStore;

/**
 * Event store holder with its own {@link EventDao}.
 */
public final class SessionHolder extends EventStore.Holder {

    /**
     * Each holder creates its own EventDao when constructed, and holders never share one.
     */
    public final EventDao store = new EventDao();
}
