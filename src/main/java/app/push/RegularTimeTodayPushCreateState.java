/*
 * Keeps the state of FetchStrategy.buildNotification across a suspension: the request, two maps,
 * sixteen string slots, two ints and a flag, plus label and result, which say where to resume and
 * with what value.
 */
package app.push;

import java.util.HashMap;
import java.util.Map;

import app.alert.AlertRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.noti.RegularTimeTodayPush", f = "RegularTimeTodayPush.kt", l = { 283 }, m = "create$suspendImpl")
public final class RegularTimeTodayPushCreateState extends ContinuationImpl
{
    public String L$7;
    public String L$8;
    public String L$9;
    public String L$10;
    public String L$11;
    public String L$12;
    public String L$13;
    public String L$14;
    public String L$15;
    public String L$16;
    public String L$17;
    public String L$18;
    public String L$19;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public FetchStrategy L$0;
    public AlertRequest L$1;
    public Map L$2;
    public HashMap L$3;
    public String L$4;
    public String L$5;
    public String L$6;
    public final FetchStrategy this$0;
    
    public RegularTimeTodayPushCreateState(final FetchStrategy outer, final ContinuationImpl completion) {
        super(completion);
        this$0 = outer;
    }
    
    @Override
    public final Object invokeSuspend(@NotNull final Object o) {
        this.result = o;
        // Tagging label with Integer.MIN_VALUE before re-entry lets buildNotification tell that it
        // is being resumed with this same object rather than called afresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildNotification(null, this);
    }
}
