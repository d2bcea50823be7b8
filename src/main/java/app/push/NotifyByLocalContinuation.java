/*
 * Holds the suspended state of a GoingOnPush.Companion call: the result of the last resume, a
 * state label, and fields that carry the place, the remote flag and the companion across a
 * suspension.
 */
package app.push;

import app.weather.Place;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.noti.GoingOnPush$Companion", f = "GoingOnPush.kt", l = {123, 125}, m = "notifyByLocal")
public final class NotifyByLocalContinuation extends ContinuationImpl {
    public Object result;
    public int labelIndex;
    public final GoingOnPush.Companion owner;
    public GoingOnPush.Companion notifier;

    public Place data;

    public boolean remote;

    public NotifyByLocalContinuation(GoingOnPush.Companion companion, ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, and postNotifySuspend is then
        // re-entered with this same object and false.
        this.labelIndex |= Integer.MIN_VALUE;
        return this.owner.postNotifySuspend(false, this);
    }
}
