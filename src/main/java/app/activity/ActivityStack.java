package app.activity;

import android.app.Activity;

import java.util.Stack;

/** Global stack of Activity instances, filled by lifecycle.ActivityTracker (created ones in, destroyed ones out). */
public final class ActivityStack {
    public static volatile Stack<Activity> activities = new Stack<>();
}
