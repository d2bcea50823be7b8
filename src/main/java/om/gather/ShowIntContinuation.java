/*
 * Keeps showInt's paused state for OmGatherImpl, with fields for placement, activity, request
 * callback, unit id, mode and listener. invokeSuspend stores the result, sets the state's sign bit
 * and enters showInt again with this object and null arguments.
 */
package om.gather;

import android.app.Activity;

import advert.gather.AdEventSink;
import advert.gather.GatherRequest;
import advert.model.AdMode;
import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.advert.om.OmGatherImpl", f = "OmGatherImpl.kt", l = 307, m = "showInt")
public final class ShowIntContinuation extends v5.d_2 {

    public String placement;

    public Activity activity;

    public GatherRequest callback;

    public String unitId;

    public AdMode request;

    public AdEventSink listener;

    public final OmGatherImpl owner;

    public Object result;

    public int state;

    public ShowIntContinuation(OmGatherImpl owner, v5.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.showInt(null, null, null, null, null, null, this);
    }
}
