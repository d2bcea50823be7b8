package app.telemetry;

import android.content.Context;

import app.time.Clock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Tracking event that relays a pre-built JSON payload.
 *
 * <p>Unlike other event types that construct their own payloads, {@code PingBackEvent}
 * wraps a {@link JsonObject} that was already built by the calling code. The event:
 * <ul>
 *   <li>Is sent whenever asked, through the default {@link EventBase#shouldSend()}
 *   <li>Uses the eid {@code eid_ping_back_v2_<timestamp_ms>} via {@link #getEventId()}
 *   <li>Returns the pre-built payload, with a fresh {@code timestamp}, from
 *       {@link #buildPayload(Context)}
 * </ul>
 *
 * @see EventBase
 */
public final class PingBackEvent extends EventBase {

  /**
   * The pre-built JSON payload to relay in the request.
   */
  public JsonObject payload;
  public String eventId;

  /**
   * Returns the eid.
   *
   * <p>Format: {@code eid_ping_back_v2_<timestamp_ms>}.
   */
  @Override
  public final String getEventId() {
    // Fixed on the first call, so repeated calls return the same millisecond id.
    if (eventId == null) {
      final long now = Clock.now();
      eventId = "eid_ping_back_v2_" + now;
    }
    return eventId;
  }

  /**
   * Returns the event version number.
   *
   * <p>Returns {@code 930}.
   */
  @Override
  public final int getEventVersion() {
    return 930;
  }

  /**
   * Called after a send completes.
   *
   * <p>This event has no post-processing requirements, so the override is a no-op.
   */
  @Override
  public final void onSent(boolean success) {
  }

  /**
   * Returns the pre-built payload for this event after setting its {@code timestamp}.
   *
   * @return the pre-built payload, or {@code null} if none was supplied
   */
  @Override
  public final JsonElement buildPayload(Context context) {
    if (payload != null) {
      // Modifies the caller's object in place, replacing any earlier timestamp on each build.
      payload.addProperty("timestamp", Clock.now());
    }
    // A null payload is returned as null.
    return payload;
  }
}
