/*
 * Keeps the suspended state of PushCenter.notifyAllChannels, holding the PushCenter, an Iterator
 * and the current AlertSender between suspensions. invokeSuspend saves the result, sets the sign
 * bit of label to mark a resume, and calls notifyAllChannels again with itself as continuation.
 */
package app.alert;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.push.PushCenter", f = "PushCenter.kt", l = 242, m = "startNoCityQueue")
public final class StartNoCityQueueContinuation extends ContinuationImpl {
    public PushCenter L$0;
    public Iterator L$1;
    public AlertSender L$2;
    public Object result;
    public int label;
    public final PushCenter this$0;

    public StartNoCityQueueContinuation(PushCenter pushCenter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pushCenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        PushCenter pushCenter = PushCenter.INSTANCE;
        return this.this$0.notifyAllChannels(false, this);
    }
}
