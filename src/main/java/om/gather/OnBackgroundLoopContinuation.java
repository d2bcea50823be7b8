/*
 * Carries onBackgroundLoop's paused state for OmGatherImpl, with fields for impl, stage and the
 * unit id. invokeSuspend stores the result, sets the state's sign bit and calls onBackgroundLoop
 * again with this object and a null unit.
 */
package om.gather;

import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.advert.om.OmGatherImpl", f = "OmGatherImpl.kt", l = {135, 142, 149}, m = "onBackgroundLoop")
public final class OnBackgroundLoopContinuation extends v5.d_2 {

    public OmGatherImpl impl;

    public final OmGatherImpl owner;

    public int stage;

    public Object result;

    public String unitId;

    public int state;

    public OnBackgroundLoopContinuation(OmGatherImpl owner, v5.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.onBackgroundLoop(null, this);
    }
}
