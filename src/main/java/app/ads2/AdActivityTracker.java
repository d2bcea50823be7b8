/*
 * Finishes tracked activities on request, but only while AdSdkContext reports timeouts enabled.
 * dismissBackgroundActivities reads the activity stack and the visibility map kept by the
 * ActivityTracker singleton and picks candidates. For each candidate it notifies the shared
 * full-screen listener, then dismisses or finishes the activity, working from the top of the stack
 * down. The static flags decide whether anything happens and are set by callers such as
 * DismissClickListener. reset clears the flags, drops the listener and cancels every callback
 * pending on mainHandler; DismissScheduleCoroutine calls it before installing a new listener and
 * posting its timers.
 */
package app.ads2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinFullscreenActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Stack;

public final class AdActivityTracker {
    /**
     * The three flags are ORed at the start of dismissBackgroundActivities; when all are false the
     * call does nothing.
     */
    public static boolean dismissOnBackground;
    public static boolean dismissOnLaunch;
    public static boolean dismissRequested;
    public static InterstitialListenerAdapter s_fullScreenListener;
    /**
     * DismissScheduleCoroutine posts its timeout runnables here, and reset removes all of them
     * because it passes a null token.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * reason is only forwarded to the listener's closeOnce; it does not change which activities
     * are picked.
     */
    public static void dismissBackgroundActivities(int reason) {
        if (!AdSdkContext.hasTimeouts()) {
            return;
        }
        if (dismissOnBackground || dismissOnLaunch || dismissRequested) {
            // With dismissOnLaunch set, a candidate must also map to Boolean.TRUE in the
            // visibility map.
            boolean onlyVisibleAds = dismissOnLaunch;
            ActivityTracker tracker = ActivityTracker.Holder.INSTANCE;
            Stack activities = tracker.groupActivities;
            Collection toFinish = null;
            try {
                if (!activities.empty()) {
                    HashMap visibility = tracker.adActivityVisible;
                    // The scan is skipped when visibility filtering is on and the map is empty,
                    // since no activity could pass the filter.
                    if (!visibility.isEmpty() || !onlyVisibleAds) {
                        Stack candidates = new Stack<>();
                        for (int i1 = 0; i1 < activities.size(); i1++) {
                            Activity activity = (Activity) activities.get(i1);
                            // The candidates are the activities for which isAdActivity returns
                            // false, kept in stack order.
                            if (!ActivityTracker.isAdActivity(activity)) {
                                if (onlyVisibleAds) {
                                    // only ad activities marked as visible are finished
                                    if (visibility.containsKey(activity) && Boolean.TRUE.equals(visibility.get(activity))) {
                                        candidates.add(activity);
                                    }
                                } else {
                                    candidates.add(activity);
                                }
                            }
                        }
                        toFinish = candidates;
                    }
                }
            } catch (Throwable ignored) {
                // a failing lookup leaves nothing to finish
            }
            if (toFinish != null && !toFinish.isEmpty()) {
                Stack stack = new Stack<>();
                stack.addAll(toFinish);
                // The copy is walked from the last index down to 0, so the most recently pushed
                // activity is handled first.
                for (int i1 = stack.size() - 1; -1 < i1; i1--) {
                    Activity activity = (Activity) stack.get(i1);
                    // The listener is read again on each pass, and closeOnce is called with the
                    // same reason for every activity while a listener is set.
                    InterstitialListenerAdapter listener = s_fullScreenListener;
                    if (listener != null) {
                        listener.closeOnce(reason);
                    }
                    // The full-screen activity of the AppLovin SDK is closed through its own
                    // dismiss call with a fixed reason string; any other activity is simply
                    // finished.
                    if (activity instanceof AppLovinFullscreenActivity) {
                        ((AppLovinFullscreenActivity) activity).dismiss("activity_destroyed_while_in_background");
                    } else {
                        activity.finish();
                    }
                }
                stack.clear();
            }
        }
    }

    public static void reset() {
        // When timeouts are off this returns early, so the flags, the listener and any pending
        // callbacks are all kept.
        if (!AdSdkContext.hasTimeouts()) {
            return;
        }
        s_fullScreenListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        dismissOnBackground = false;
        dismissOnLaunch = false;
        dismissRequested = false;
    }
}
