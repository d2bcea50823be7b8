/*
 * Holds the suspended state of PushCenter.sendNotification: a flag, an AlertSender, a
 * ForecastResponse and one more object. On resume it records the result, marks itself as resumed
 * with the sign bit of label, and calls sendNotification again, passing itself as continuation.
 */
package app.alert;

import app.weather.ForecastResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.PushCenter", f = "PushCenter.kt", l = {296, 297, 298, 299}, m = "doNotify")
public final class DoNotifyContinuation extends ContinuationImpl {
    public boolean Z$0;
    public AlertSender L$0;
    public Object L$1;
    public ForecastResponse L$2;
    public Object result;
    public int label;
    public final PushCenter this$0;

    public DoNotifyContinuation(PushCenter pushCenter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pushCenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        PushCenter pushCenter = PushCenter.INSTANCE;
        return this.this$0.sendNotification(null, null, null, false, this);
    }
}
