/*
 * Abstract base for ad adapters on top of AdOwner: subclasses load, report readiness, show on an
 * Activity, tear down and track events.
 */
package app.ads2;

import android.app.Activity;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class AdAdapter extends AdOwner {
    public final int kind;

    public abstract boolean isLoaded();
    public abstract boolean show(@NotNull Activity activity);
    public abstract void destroy();
    public abstract void trackEvent(@NotNull String eventName, @NotNull HashMap eventParams);

    // Does nothing by default
    public void onStop() {
    }

    public abstract void load();

    public AdAdapter(AdI adI) {
        super(adI);
        // Fixed at 2 for every subclass.
        kind = 2;
    }
}
