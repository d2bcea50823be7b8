/*
 * Holds only a result and a label for PushCenter.requestLocationPush. On resume it saves the
 * result, marks itself as resumed through the sign bit of label, and re-enters requestLocationPush
 * with itself as continuation.
 */
package app.alert;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.PushCenter", f = "PushCenter.kt", l = 66, m = "startPush")
public final class StartPushContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PushCenter this$0;

    public StartPushContinuation(PushCenter pushCenter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pushCenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestLocationPush(this);
    }
}
