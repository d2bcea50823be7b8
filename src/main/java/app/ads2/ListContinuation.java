/*
 * Resume state for the static BidManager2.loadList, keeping the owner and a saved list between
 * suspensions. invokeSuspend re-enters loadList with owner, null for the two middle arguments and
 * this object carrying the flagged state.
 */
package app.ads2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

/**
 * BidManager2.loadList 的协程续体。
 */
public final class ListContinuation extends ContinuationImpl {
    public BidManager2 savedOwner;
    public List savedList;
    public Object result;
    public int state;
    public final BidManager2 owner;

    public ListContinuation(BidManager2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return BidManager2.loadList(owner, null, null, this);
    }
}
