/*
 * Runs a two-step coroutine that asks LocationHelper.fetchLocation for a location and, when it
 * reports true, dismisses the launcher's dialog if one exists. create builds a fresh copy bound to
 * the same launcher, and invoke creates one and starts it. invokeSuspend enters at label 0 on the
 * first run and at label 1 when fetchLocation suspended and later resumed it with its Boolean in
 * result.
 */
package app.location;

import app.concurrent.StringDecoder;

import dialog.BaseBindingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(
        c = "",
        f = "LocationServiceLauncher.kt",
        l = 34,
        m = "invokeSuspend"
)
public final class LocationLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LocationLauncher launcher;


    public LocationLaunchCoroutine(LocationLauncher launcher, Continuation<? super LocationLaunchCoroutine> completion) {
        super(2, (Continuation) completion);
        this.launcher = launcher;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new LocationLaunchCoroutine(this.launcher, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LocationLaunchCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        boolean located;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The label is set before the call, so a resumption after fetchLocation suspends
                // enters case 1 instead of fetching again.
                this.label = 1;
                Object fetched = LocationHelper.fetchLocation(this);
                // The suspended marker is passed straight up; the Boolean arrives later as result
                // on the next invokeSuspend.
                if (fetched == suspended) {
                    return suspended;
                }

                located = (Boolean) fetched;
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                located = (Boolean) result;
                break;
            default:
                // Only labels 0 and 1 are valid states; any other value throws
                // IllegalStateException.
                throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        // A false result leaves any dialog showing, and a null dialog is skipped without error.
        if (located) {

            BaseBindingFragment dialog = this.launcher.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        return Unit.INSTANCE;
    }
}
