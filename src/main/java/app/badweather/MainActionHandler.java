/*
 * Handles two home-screen callbacks, chosen by kind. Kind 0 is a view click: it logs analytics
 * events and asks the activity's requester for permission. It passes a new handler of kind 1 as
 * the callback, so the click path feeds the result path. On a true result, the handler shows a
 * loading dialog and starts a StartupLocationJob on the IO dispatcher. On false, it logs an event
 * and opens the FindCityActivity screen instead.
 */
package app.badweather;

import app.ads2.DispatchAdapter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.seldetix.noaa.ui.findcity.FindCityActivity;
import com.seldetix.noaa.ui.main.HomeActivity2;

import inform.Analytics;

import app.concurrent.StringDecoder;

import app.location.NotificationPermissionRequester;

import app.loading.LoadingDialogs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class MainActionHandler implements Function1 {
    // 0: click handler; any other value: handler for the boolean result
    public final int kind;
    public final HomeActivity2 owner;

    public MainActionHandler(HomeActivity2 hostActivity, int index) {
        this.kind = index;
        this.owner = hostActivity;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                Analytics.logEvent(DispatchAdapter.checkViewAndConcat("", "", (View) arg, "", ""), null);
                HomeActivity2 activity = this.owner;
                activity.getClass();
                Analytics.logEvent(StringDecoder.decode("", ""), null);
                NotificationPermissionRequester notificationPermissionRequester = activity.getPermissionHelper();
                // When the activity has no requester, the click only logs its two events and
                // nothing is requested.
                if (notificationPermissionRequester != null) {
                    notificationPermissionRequester.requestPermission(new MainActionHandler(activity, 1));
                }
                return Unit.INSTANCE;
            default:
                boolean isLocationEnabled = ((Boolean) arg).booleanValue();
                HomeActivity2 activity2 = this.owner;
                if (isLocationEnabled) {
                    activity2.getClass();
                    // The dialog is shown on the calling thread before the job starts, so it is
                    // visible while the job runs on IO.
                    LoadingDialogs.showLoadingDialog(activity2);
                    // Launched in the activity's lifecycle scope, so the job is cancelled if the
                    // activity is destroyed before it finishes.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, completion) -> new StartupLocationJob(activity2).run((Continuation<? super Unit>) completion));
                } else {
                    Analytics.logEvent(StringDecoder.decode("", ""), null);
                    FindCityActivity.Launcher.startDefault(activity2);
                }
                return Unit.INSTANCE;
        }
    }
}
