/*
 * Keeps the suspended state of AlertSender's condition check: the owning sender plus a saved flag
 * and sender. On resume it records the result and re-enters AlertSender.Companion.shouldNotify
 * with itself as continuation.
 */
package app.alert;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.BasePush", f = "BasePush.kt", l = 46, m = "checkCondition$suspendImpl")
public final class CheckConditionContinuation extends ContinuationImpl {
    public boolean Z$0;
    public AlertSender L$0;
    public int label;
    public Object result;
    public final AlertSender this$0;

    public CheckConditionContinuation(AlertSender alertSender, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = alertSender;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed, so shouldNotify can tell a
        // resume from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return AlertSender.Companion.shouldNotify(this.this$0, false, this);
    }
}
