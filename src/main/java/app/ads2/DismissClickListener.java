/*
 * Click handler that raises the dismiss-requested flag first, so that the dismissal that follows,
 * with reason 4, is not skipped.
 */
package app.ads2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdActivityTracker.dismissRequested = true;
        AdActivityTracker.dismissBackgroundActivities(4);
    }
}
