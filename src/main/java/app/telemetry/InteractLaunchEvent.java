package app.telemetry;

import android.content.Context;

import app.time.Clock;
import store.PrefsStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Random;

/**
 * Tracks user interaction and app launches.
 *
 * <p>Uses the time since the last interaction to decide whether to send an
 * {@code interact_launch} record, and adds a {@code launch} record when the day has changed.
 */
public final class InteractLaunchEvent extends EventBase {

  /**
   * Preference key holding the time (ms) of the last sent interaction.
   */
  public static final String KEY_INTERACT_TIME = "key_interact_time";
  public LaunchEvent launchEvent;
  public boolean shouldLaunch;
  public String eventId;

  /**
   * Returns whether this interaction event should be sent.
   *
   * <p>Checks if at least 4 hours passed since the last interaction or the day changed.
   * Also schedules a launch when a new day is detected.
   *
   * @return {@code true} if interaction should be tracked
   */
  @Override
  public final boolean shouldSend() {
    final long now = System.currentTimeMillis();
    final long lastInteraction = PrefsStore.getLong(KEY_INTERACT_TIME, 0);
    // Math.abs treats a clock moved backwards the same as elapsed time. With no stored time the
    // difference is the whole current time, so the first check always sends.
    final long timeSinceLast = Math.abs(now - lastInteraction);
    final boolean sameDay = CommonUtils.isSameDay(now, lastInteraction);

    // Send if at least 4 hours have passed
    if (timeSinceLast >= 14400000L) {
      // Also flags a launch record when the day changed; buildPayload reads this flag, so
      // shouldSend must run first.
      shouldLaunch = !sameDay;
      return true;
    }

    // Send if it's a new day (even if < 4 hours passed)
    if (!sameDay) {
      shouldLaunch = true;
      return true;
    }

    return false; // Within same day and < 4 hours
  }

  /**
   * Builds the interaction payload, including launch if needed.
   *
   * <p>Always includes the {@code interact_launch} record.
   * Adds a {@code launch} record if the day has changed.
   */
  @Override
  public final JsonElement buildPayload(Context context) {
    JsonArray events = new JsonArray();

    // Always add interact_launch
    try {
      JsonObject interactObj = new JsonObject();
      interactObj.addProperty("z15u", "interact_launch");
      final long now = Clock.now();
      EventBase.addCommonFields(interactObj, now);
      events.add(interactObj);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // Add launch event if day changed (always in same request)
    if (shouldLaunch) {
      try {
        // The launch object is created once and kept; with INVERT_FLAGS set, no launch record is
        // ever added.
        if (launchEvent == null) {
          if (FeatureFlags.INVERT_FLAGS) {
            launchEvent = null;
          } else {
            launchEvent = new LaunchEvent();
            launchEvent.launchedFlag = false;
          }
        }

        if (launchEvent != null) {
          JsonObject launchObj = new JsonObject();
          launchObj.addProperty("z15u", "launch");
          final long now = Clock.now();
          EventBase.addCommonFields(launchObj, now);
          events.add(launchObj);
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }

    return events;
  }

  /**
   * Returns the unique event identifier for this interaction.
   *
   * <p>Format: {@code eid_interact_launch_<formatted date>}, using the reporter's time zone.
   */
  @Override
  public final String getEventId() {
    // The eid is fixed on the first call, so its date is the date of that call.
    if (eventId == null) {
      final long now = Clock.now();
      Random random = CommonUtils.random;
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(AdStatsReporter.instance.getTimeZone());
      String t = CommonUtils.formatDate(calendar, now);
      eventId = "eid_interact_launch_" + t;
    }
    return eventId;
  }

  /**
   * Returns the event version number.
   *
   * <p>Returns {@code 950}.
   */
  @Override
  public final int getEventVersion() {
    return 950;
  }

  /**
   * Called after interaction has been sent.
   *
   * <p>On success updates the key_interact_time timestamp and, when a launch record was added,
   * the key_launch_time timestamp.
   */
  @Override
  public final void onSent(boolean success) {
    if (success) {
      // Uses the system clock, the same source that shouldSend compares against.
      final long now = System.currentTimeMillis();
      PrefsStore.putLong(KEY_INTERACT_TIME, now);
      // launchEvent stays set once created, so shouldLaunch decides whether this send carried a
      // launch record and updates key_launch_time.
      if (shouldLaunch && launchEvent != null) {
        PrefsStore.putLong(LaunchEvent.KEY_LAUNCH_TIME, Clock.now());
      }
    }
  }
}
