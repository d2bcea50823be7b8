/*
 * Carries onForeground's paused state for OmGatherImpl in the impl field, and invokeSuspend stores
 * the result, sets the state's sign bit and calls onForeground again with this object.
 */
package om.gather;

import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.advert.om.OmGatherImpl", f = "OmGatherImpl.kt", l = {118, 120}, m = "onForeground")
public final class OnForegroundContinuation extends v5.d_2 {

    public OmGatherImpl impl;

    public final OmGatherImpl owner;

    public Object result;

    public int state;

    public OnForegroundContinuation(OmGatherImpl owner, v5.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.onForeground(this);
    }
}
