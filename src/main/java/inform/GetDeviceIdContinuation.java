/*
 * Continuation for InformApi.getDeviceIdSuspend: when resumed it stores the result, marks the
 * label and calls getDeviceIdSuspend again with itself so that method can carry on from its saved
 * state.
 */
package inform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.core.inform.InformApi", f = "InformApi.kt", l = {332, 335}, m = "getDeviceIdSuspend")
public final class GetDeviceIdContinuation extends ContinuationImpl {
    public f7.a_2 L$0;
    public Object result;
    public int label;
    public final InformApi this$0;

    public GetDeviceIdContinuation(InformApi informApi, ContinuationImpl completion) {
        super(completion);
        this.this$0 = informApi;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit flags this continuation as one being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getDeviceIdSuspend(this);
    }
}
