/*
 * Stores what TempChangeAlert.runTempChangeCheck needs after a suspension: the alert, place,
 * forecast response, a flag and one long value in J$0, along with label and result.
 */
package app.push;

import app.weather.ForecastResponse;
import app.weather.Place;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.noti.TempDiffTodayPush", f = "TempDiffTodayPush.kt", l = { 42 }, m = "handle$suspendImpl")
public final class TempDiffTodayPushHandleState extends ContinuationImpl
{
    public int label;
    public TempChangeAlert L$0;
    public Place L$1;
    public ForecastResponse L$2;
    public boolean Z$0;
    public long J$0;
    public Object result;
    public final TempChangeAlert this$0;
    
    public TempDiffTodayPushHandleState(final TempChangeAlert outer, final ContinuationImpl completion) {
        super(completion);
        this$0 = outer;
    }
    
    @Override
    public final Object invokeSuspend(@NotNull final Object o) {
        this.result = o;
        // With the sign bit set, the re-entered runTempChangeCheck can recognise this object as
        // its own resume state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runTempChangeCheck(null, null, false, this);
    }
}
