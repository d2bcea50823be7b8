/*
 * Keeps showNative's paused state for OmGatherImpl, with fields for placement, activity, listener,
 * position, unit id, mode and container. invokeSuspend stores the result, sets the state's sign
 * bit and enters showNative again with this object, null references and 0 for the int.
 */
package om.gather;

import android.app.Activity;
import android.view.ViewGroup;

import advert.gather.AdEventSink;
import advert.model.AdMode;
import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.advert.om.OmGatherImpl", f = "OmGatherImpl.kt", l = 320, m = "showNative")
public final class ShowNativeContinuation extends v5.d_2 {

    public String placement;

    public Activity activity;

    public AdEventSink listener;

    public int position;

    public String unitId;

    public AdMode request;

    public ViewGroup container;

    public final OmGatherImpl owner;

    public Object result;

    public int state;

    public ShowNativeContinuation(OmGatherImpl owner, v5.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.showNative(null, null, null, 0, null, null, null, this);
    }
}
