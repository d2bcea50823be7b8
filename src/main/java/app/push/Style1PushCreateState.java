/*
 * Carries the worker and the AlertRequest of BaseNotificationWorker.buildNotification over its
 * single suspension, and re-enters that method when the awaited result arrives.
 */
package app.push;

import app.alert.AlertRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.noti.Style1Push", f = "Style1Push.kt", l = { 29 }, m = "create$suspendImpl")
public final class Style1PushCreateState extends ContinuationImpl
{
    public BaseNotificationWorker L$0;
    public AlertRequest L$1;
    public Object result;
    public int label;
    public final BaseNotificationWorker this$0;
    
    public Style1PushCreateState(final BaseNotificationWorker outer, final ContinuationImpl completion) {
        super(completion);
        this$0 = outer;
    }
    
    @Override
    public final Object invokeSuspend(@NotNull final Object o) {
        this.result = o;
        // Marks label with the sign bit so the re-entered call can be told apart from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildNotification(null, this);
    }
}
