package app.activity;

import android.app.Activity;

import java.util.Stack;

/** Global stack of Activity instances. */
public final class ActivityStack {
    public static volatile Stack<Activity> activities = new Stack<>();
}
