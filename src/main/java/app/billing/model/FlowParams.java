/*
 * Bundles the inputs of a purchase flow, which are an item key, a named count, a listener and the
 * launching Activity. The Builder's fields are copied once by the constructor.
 */
package app.billing.model;

import app.purchase.FlowListener;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class FlowParams {
    public final WeakReference<Activity> activityRef;
    public final FlowListener callback;
    public final NamedCount info;
    public final ItemKey key;

    public FlowParams(Builder builder) {
        this.key = builder.key;
        this.info = builder.info;
        this.callback = builder.callback;
        // Held weakly so these params never keep the Activity alive; activityRef.get() returns
        // null once the Activity is collected.
        this.activityRef = new WeakReference<>(builder.activity);
    }

    public static final class Builder {
        public FlowListener callback;
        public Activity activity;
        public NamedCount info;
        public ItemKey key;
    }
}
