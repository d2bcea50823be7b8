/*
 * Holds the suspended state of AdSuspendOwner.process between resumptions: the fields keep the
 * locals process needs when it continues. When resumed, it stores the result and calls process
 * again with placeholder arguments, and process reads its real inputs back from this object.
 */
package app.ads2;

import android.util.LongSparseArray;

import coroutineimpl.ContinuationImpl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ContinuationWrapper2 extends ContinuationImpl {
    public AdSuspendOwner savedOwner;
    public int label;
    public Object result;
    public LongSparseArray sparseArray;
    public int index;
    public boolean flag;
    public final AdSuspendOwner owner;
    public ArrayList arrayList;
    public List list;

    public ContinuationWrapper2(AdSuspendOwner adSuspendOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adSuspendOwner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption rather than a fresh entry.
        this.label |= Integer.MIN_VALUE;
        // The null, null, 0 and false arguments are not the real inputs; the saved fields carry
        // the state.
        return this.owner.process(null, null, 0, false, this);
    }
}
