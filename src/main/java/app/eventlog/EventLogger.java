package app.eventlog;

import app.telemetry.ErrorInfo;
import app.telemetry.EventBase;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes event payloads into the store and tells each event how its send went. An event keeps at
 * most one row: a new record of the same eid replaces the waiting one.
 */
public final class EventLogger {

    public final EventDao dao;

    /** Events whose rows wait in the store, by eid. */
    public final ConcurrentHashMap<String, EventBase> pending = new ConcurrentHashMap<>();

    public EventLogger(EventDao dao) {
        this.dao = dao;
    }

    /**
     * Stores {@code payload} with the event's eid and, as its level, the event's version (higher
     * levels are sent first). Without an event the row has no eid and level 0.
     */
    public void record(JsonElement payload, EventBase event) {
        if (payload == null) {
            return;
        }
        String eid = event != null ? event.getEventId() : null;
        int level = event != null ? event.getEventVersion() : 0;
        if (eid != null) {
            try {
                dao.dbHelper.deleteRows("event_eid=?", new String[]{eid});
            } catch (Throwable ignored) {
            }
        }
        if (dao.saveEvent(payload, level, eid) && event != null) {
            EventBase.eventIds.add(eid);
            pending.put(eid, event);
        }
    }

    /** The rows reached the server: they leave the store and their events hear of it. */
    public void delivered(List<ErrorInfo> rows) {
        dao.deleteEvents(new java.util.ArrayList<>(rows));
        for (ErrorInfo row : rows) {
            if (row.source == null) {
                continue;
            }
            EventBase.eventIds.remove(row.source);
            EventBase event = pending.remove(row.source);
            if (event != null) {
                event.onSent(true);
            }
        }
    }

    /** The rows were not delivered: they stay in the store for a later upload. */
    public void failed(List<ErrorInfo> rows) {
        for (ErrorInfo row : rows) {
            EventBase event = row.source != null ? pending.get(row.source) : null;
            if (event != null) {
                event.onSent(false);
            }
        }
    }
}
