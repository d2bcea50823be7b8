/*
 * Two-argument callback that reads both arguments as booleans and picks what the home activity
 * does next. It logs analytics events, posts an ongoing notification, and may show an alert,
 * prompt for a rating or prepare an alert dialog with the stored message.
 */
package app.intent.route;

import app.concurrent.StringDecoder;
import app.push.GoingOnPush;

import com.seldetix.noaa.ui.main.HomeActivity2;

import inform.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleResultHandler implements Function2 {
    public final String message;
    public final HomeActivity2 activity;
    public final boolean showAlert;

    public ToggleResultHandler(HomeActivity2 activity, String message, boolean showAlert) {
        this.message = message;
        this.activity = activity;
        this.showAlert = showAlert;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        boolean firstResult = (Boolean) first;
        boolean secondResult = (Boolean) second;
        // This event is logged whenever the second flag is true, in addition to any event logged
        // inside the matching branch below.
        if (secondResult) {
            Analytics.logEvent(StringDecoder.decode("", ""), null);
        }

        // Example: (true, false) posts the notification and calls showAlertIfDue; (true, true)
        // also logs and tracks two more events first.
        if (firstResult) {
            if (secondResult) {
                Analytics.logEvent(StringDecoder.decode("", ""), null);
                Analytics.track(Analytics.INSTANCE, StringDecoder.decode("", ""));
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
            } else {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
            }

            GoingOnPush.Companion.postNotify(true);
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            boolean showAlert = this.showAlert;
            HomeActivity2 activity = this.activity;
            IntentRouter.showAlertIfDue(activity, showAlert);
        } else if (secondResult) {
            Analytics.logEvent(StringDecoder.decode("", ""), null);
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            if (this.showAlert) {
                RatingState.prompt();
            }
        } else {
            // When both flags are false, the stored message goes to prepareAlertDialog.
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            String message = this.message;
            HomeActivity2 activity = this.activity;
            boolean showAlert = this.showAlert;
            IntentRouter.prepareAlertDialog(activity, message, showAlert);
        }

        return Unit.INSTANCE;
    }
}
