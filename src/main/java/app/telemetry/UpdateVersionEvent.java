package app.telemetry;

import android.content.Context;

import app.time.Clock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Tracking event of type {@code updateVersion}.
 *
 * <p>Event properties:
 * <ul>
 *   <li>{@code z15u} = "updateVersion"
 *   <li>{@code x05g} = client id (from {@link CommonUtils#getClientId()})
 *   <li>{@code timestamp} = current time
 * </ul>
 *
 * @see EventBase
 */
public final class UpdateVersionEvent extends EventBase {

  /**
   * Returns whether this event should be sent.
   *
   * <p>Always returns {@code true}.
   */
  @Override
  public final boolean shouldSend() {
    // Sends on every check, with no stored time and no once-only rule.
    return true;
  }

  /**
   * Builds the JSON payload for this event.
   *
   * <p>Constructs:
   * <ol>
   *   <li>{@code z15u} = "updateVersion"
   *   <li>{@code x05g} = client id
   *   <li>{@code timestamp} = current time
   * </ol>
   */
  @Override
  public final JsonElement buildPayload(Context context) {
    JsonObject request = new JsonObject();
    request.addProperty("z15u", "updateVersion");
    // No additional params
    long now = Clock.now();
    // Client id and timestamp are added last, after z15u.
    EventBase.addCommonFields(request, now);
    return request;
  }

  /**
   * Returns the unique event identifier.
   *
   * <p>Returns {@code "eid_version"}.
   */
  @Override
  public final String getEventId() {
    // The eid is constant, so every instance shares "eid_version", unlike the dated eids of launch
    // events.
    return "eid_version";
  }

  /**
   * Returns the event version number.
   *
   * <p>Returns {@code 940}.
   */
  @Override
  public final int getEventVersion() {
    // Each event type has its own version: 930 ping back, 940 here, 950 interact launch, 980
    // launch.
    return 940;
  }

  /**
   * Called after send completes; no post-processing needed for this event.
   *
   * @param success whether the event was successfully sent
   */
  @Override
  public final void onSent(boolean success) {
  }
}
