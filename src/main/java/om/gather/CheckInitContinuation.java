/*
 * Keeps checkInit's paused state for OmGatherImpl, with fields for the context, impl and unit id,
 * and invokeSuspend hands control back to checkInit.
 */
package om.gather;

import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.advert.om.OmGatherImpl", f = "OmGatherImpl.kt", l = {341, 93}, m = "checkInit")
public final class CheckInitContinuation extends v5.d_2 {

    public f7.a_2 context;

    public OmGatherImpl impl;

    public String unitId;

    public final OmGatherImpl owner;

    public Object result;

    public int label;

    public int state;

    public CheckInitContinuation(OmGatherImpl owner, v5.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit is set while the low bits keep the step, so 1 becomes 0x80000001, before
        // checkInit is entered again with null arguments.
        this.state |= Integer.MIN_VALUE;
        return this.owner.checkInit(null, this);
    }
}
