/*
 * Carries BidManager2.requestAd across a suspension. owner is the receiver that is called again on
 * resume, and result and state hold the resumed value and resume point that requestAd reads when
 * it is re-entered.
 */
package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

/**
 * BidManager2.requestAd 的协程续体。
 * invokeSuspend 保存结果并给 state 打上 Integer.MIN_VALUE 标记，然后回调 BidManager2.requestAd。
 */
public final class AdRequestContinuation extends ContinuationImpl {
    /** 状态机恢复点 */
    public BidManager2 savedOwner;
    public Object result;
    public int state;
    public final BidManager2 owner;

    public AdRequestContinuation(BidManager2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return owner.requestAd(this);
    }
}
