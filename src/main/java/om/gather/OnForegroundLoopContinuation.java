/*
 * Carries onForegroundLoop's paused state for OmGatherImpl, with impl and unit id fields. Here the
 * field last takes the sign-bit flag, and invokeSuspend then calls onForegroundLoop again with
 * this object.
 */
package om.gather;

import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.advert.om.OmGatherImpl", f = "OmGatherImpl.kt", l = {129, 131}, m = "onForegroundLoop")
public final class OnForegroundLoopContinuation extends v5.d_2 {

    public OmGatherImpl impl;

    public final OmGatherImpl owner;

    public Object result;

    public String unitId;

    public int last;

    public OnForegroundLoopContinuation(OmGatherImpl owner, v5.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.last |= Integer.MIN_VALUE;
        return this.owner.onForegroundLoop(null, this);
    }
}
