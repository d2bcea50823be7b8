/*
 * Holds the suspended state of PushCenter.checkForUpdates, keeping a PushCenter and a Place across
 * suspensions. On resume it stores the result, flags itself as resumed through the sign bit of
 * label, and calls checkForUpdates again with itself.
 */
package app.alert;

import app.weather.Place;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.PushCenter", f = "PushCenter.kt", l = {84, 86}, m = "loopPush")
public final class LoopPushContinuation extends ContinuationImpl {
    public PushCenter L$0;
    public Place L$1;
    public Object result;
    public int label;
    public final PushCenter this$0;

    public LoopPushContinuation(PushCenter pushCenter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pushCenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkForUpdates(this);
    }
}
