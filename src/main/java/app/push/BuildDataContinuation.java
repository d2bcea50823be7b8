/*
 * Saves the locals of FetchStrategy.buildDataMap while that coroutine is suspended, so the method
 * can continue where it stopped once the awaited call completes; label is the resume point, result
 * the awaited outcome, and the L$ and Z$ fields the saved values.
 */
package app.push;

import java.util.Map;

import app.model.DailyForecast;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.noti.RegularTimeTodayPush", f = "RegularTimeTodayPush.kt", l = { 169, 188, 206 }, m = "createOnePushData")
public final class BuildDataContinuation extends ContinuationImpl
{
    public boolean Z$1;
    public Object result;
    public int label;
    public FetchStrategy L$0;
    public Object L$1;
    public DailyForecast L$2;
    public Map L$3;
    public String L$4;
    public Double L$5;
    public boolean Z$0;
    public final FetchStrategy this$0;
    
    public BuildDataContinuation(final FetchStrategy outer, final ContinuationImpl completion) {
        super(completion);
        this$0 = outer;
    }
    
    @Override
    public final Object invokeSuspend(@NotNull final Object o) {
        this.result = o;
        // Sets the sign bit as a resume marker, the same bit RainingPush.fetchRequest checks and
        // clears.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildDataMap(false, null, null, false, false, this);
    }
}
