package app.telemetry;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base class for tracking events.
 *
 * <p>Each event must implement:
 * <ul>
 *   <li>{@link #getEventId()} - Unique event identifier (eid)
 *   <li>{@link #getEventVersion()} - Event version number
 *   <li>{@link #buildPayload(Context)} - Build JSON payload
 *   <li>{@link #onSent(boolean)} - Callback after send attempt
 * </ul>
 */
public abstract class EventBase {

  // ------------------------------------------------------------------
  // Static API — shared helpers
  // ------------------------------------------------------------------

  /**
   * Appends the common fields shared by all event types: {@code x05g} ({@code clientId})
   * and {@code timestamp}.
   */
  public static void addCommonFields(JsonObject jsonObject, long currentTime) {
    // Writes into the given object, replacing any existing x05g or timestamp value.
    String clientId = CommonUtils.getClientId();
    jsonObject.addProperty("x05g", clientId);
    jsonObject.addProperty("timestamp", currentTime);
  }

  // ------------------------------------------------------------------
  // Primary event metadata
  // ------------------------------------------------------------------

  public JsonElement pRequest;

  /** Thread-safe set of event ids shared by all events. */
  public static final CopyOnWriteArraySet<String> eventIds = new CopyOnWriteArraySet<>();

  /**
   * Returns the eid identifying this event.
   */
  public abstract String getEventId();

  /**
   * Returns the version number of this event.
   */
  public abstract int getEventVersion();

  // ------------------------------------------------------------------
  // Request callbacks
  // ------------------------------------------------------------------

  /**
   * Builds the payload for this event.
   *
   * @param context the caller context, available if needed
   * @return the payload, or null
   */
  public abstract JsonElement buildPayload(Context context);

  /**
   * Determines whether the payload should be sent for this event.
   *
   * @return true by default only for {@link PingBackEvent}
   */
  public boolean shouldSend() {
    // Returns true only for PingBackEvent; other types return false unless they override.
    return this instanceof PingBackEvent;
  }

  /**
   * Whether this event is deferred.
   *
   * @return false by default
   */
  public boolean isDeferred() {
    // Subclasses override this to report a deferred state; LaunchEvent returns its launchedFlag.
    return false;
  }

  /**
   * Callback fired after a send attempt.
   *
   * @param success {@code true} if the event was delivered, {@code false} otherwise
   */
  public abstract void onSent(boolean success);
}
