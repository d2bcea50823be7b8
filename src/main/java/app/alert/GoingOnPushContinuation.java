/*
 * Carries the suspended state of PushCenter.reportStatus, keeping a GoingOnPush between
 * suspensions. invokeSuspend stores the resumed result, sets the sign bit of label to mark a
 * resume, and re-enters reportStatus with itself as continuation.
 */
package app.alert;

import app.push.GoingOnPush;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.PushCenter", f = "PushCenter.kt", l = {349, 375}, m = "goingOnPush")
public final class GoingOnPushContinuation extends ContinuationImpl {
    public GoingOnPush L$0;
    public Object result;
    public int label;
    public final PushCenter this$0;

    public GoingOnPushContinuation(PushCenter pushCenter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pushCenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reportStatus(null, null, this);
    }
}
