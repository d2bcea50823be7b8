/*
 * Keeps the suspended state of PushCenter.runPushCycle: two flags, the PushCenter and a Place.
 * invokeSuspend saves the resumed result and sets the sign bit of label so runPushCycle can tell a
 * resume from a new call. It then calls runPushCycle again with itself as continuation.
 */
package app.alert;

import app.weather.Place;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.PushCenter", f = "PushCenter.kt", l = {225, 229, 230}, m = "startQueue")
public final class StartQueueContinuation extends ContinuationImpl {
    public boolean Z$0;
    public boolean Z$1;
    public PushCenter L$0;
    public Place L$1;
    public Object result;
    public int label;
    public final PushCenter this$0;

    public StartQueueContinuation(PushCenter pushCenter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pushCenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        PushCenter pushCenter = PushCenter.INSTANCE;
        return this.this$0.runPushCycle(null, this);
    }
}
