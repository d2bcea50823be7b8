package app.telemetry;

import android.content.Context;

import app.time.Clock;
import store.PrefsStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Random;

/**
 * Tracking event that reports app launch.
 *
 * <p>Contains no custom payload fields — only the common event metadata
 * defined in {@link EventBase}.
 *
 * @see EventBase
 */
public final class LaunchEvent extends EventBase {

  /**
   * Preference key holding the time (ms) of the last successfully-sent launch event.
   */
  public static final String KEY_LAUNCH_TIME = "key_launch_time";

  // ------------------------------------------------------------------
  // EventBase overrides
  // ------------------------------------------------------------------

  public String eventId;

  /**
   * Set when a new day started since an earlier launch; returned by {@link #isDeferred()}.
   */
  public boolean launchedFlag;

  /**
   * Returns whether this launch event should be sent.
   *
   * <p>Checks if at least 12 hours have passed since the last launch event or the day changed.
   *
   * @return {@code true} if launch should be tracked
   */
  @Override
  public final boolean shouldSend() {
    final long now = Clock.now();
    final long lastLaunch = PrefsStore.getLong(KEY_LAUNCH_TIME, 0);
    // With no stored launch the difference is the whole current time, so the first check always
    // sends, without setting launchedFlag.
    final long timeSinceLast = Math.abs(now - lastLaunch);

    // Send if at least 12 hours have passed
    if (timeSinceLast >= 43200000L) {
      return true;
    }

    // Send if it's a new day (even if < 12 hours passed)
    final boolean sameDay = CommonUtils.isSameDay(now, lastLaunch);
    if (!sameDay) {
      // launchedFlag is set only for a day change within 12 hours of a recorded launch.
      if (lastLaunch != 0) {
        launchedFlag = true;
      }
      return true;
    }

    return false; // Within same day and < 12 hours
  }

  /**
   * Returns the unique event identifier for this launch.
   *
   * <p>Format: {@code eid_launch_<formatted date>}, using the reporter's time zone.
   */
  @Override
  public final String getEventId() {
    // Cached on the first call; the date part reflects that moment, in the reporter's time zone.
    if (eventId == null) {
      final long now = Clock.now();
      Random random = CommonUtils.random;
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(AdStatsReporter.instance.getTimeZone());
      String t = CommonUtils.formatDate(calendar, now);
      eventId = "eid_launch_" + t;
    }
    return eventId;
  }

  /**
   * Returns the event version number.
   *
   * <p>Returns {@code 980}.
   */
  @Override
  public final int getEventVersion() {
    return 980;
  }

  /**
   * Called after launch has been sent.
   *
   * <p>On success updates the key_launch_time timestamp.
   */
  @Override
  public final void onSent(boolean success) {
    if (success) {
      final long now = Clock.now();
      // Nothing is recorded on failure, so the same conditions still hold on the next check.
      PrefsStore.putLong(KEY_LAUNCH_TIME, now);
    }
  }

  /**
   * Builds the launch payload.
   *
   * <p>Contains only common event metadata (z15u, x05g, timestamp).
   */
  @Override
  public final JsonElement buildPayload(Context context) {
    JsonObject root = new JsonObject();
    root.addProperty("z15u", "launch");
    long timestamp = Clock.now();
    EventBase.addCommonFields(root, timestamp);
    return root;
  }

  /**
   * Returns {@link #launchedFlag}.
   */
  @Override
  public final boolean isDeferred() {
    // True only after shouldSend saw a new day within 12 hours of an earlier launch.
    return launchedFlag;
  }
}
