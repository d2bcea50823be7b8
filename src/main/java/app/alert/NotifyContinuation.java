/*
 * Holds the suspended state of AlertSender.sendNotification, keeping an AlertRequest, a
 * Notification and a flag. invokeSuspend stores the resumed result and sets the sign bit of label
 * so the callee sees a resume rather than a new call. It then re-enters sendNotification with
 * itself.
 */
package app.alert;

import android.app.Notification;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.BasePush", f = "BasePush.kt", l = {191, 202, 203}, m = "notify")
public final class NotifyContinuation extends ContinuationImpl {
    public boolean Z$0;
    public AlertRequest L$0;
    public Notification L$1;
    public Object result;
    public int label;
    public final AlertSender this$0;

    public NotifyContinuation(AlertSender alertSender, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = alertSender;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendNotification(null, false, this);
    }
}
