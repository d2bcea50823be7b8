/*
 * Keeps the suspended state of PushCenter.notifyChannels: two flags, a counter, the PushCenter, a
 * Place, a ForecastResponse, an Iterator and the current AlertSender. On resume, invokeSuspend
 * stores the result and sets the sign bit of label to mark the resume. It then calls
 * notifyChannels again with itself as continuation.
 */
package app.alert;

import app.weather.ForecastResponse;
import app.weather.Place;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.PushCenter", f = "PushCenter.kt", l = 282, m = "startCityQueue")
public final class StartCityQueueContinuation extends ContinuationImpl {
    public boolean Z$0;
    public boolean Z$1;
    public int I$0;
    public PushCenter L$0;
    public Place L$1;
    public ForecastResponse L$2;
    public Iterator L$3;
    public AlertSender L$4;
    public Object result;
    public int label;
    public final PushCenter this$0;

    public StartCityQueueContinuation(PushCenter pushCenter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pushCenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        PushCenter pushCenter = PushCenter.INSTANCE;
        return this.this$0.notifyChannels(false, false, null, null, this);
    }
}
