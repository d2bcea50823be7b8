/*
 * Holds BidWorker.tryRequestBid's host, resumed value and state word between suspensions.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

// Continuation frame of BidWorker.tryRequestBid.
public final class DispatchSuspendState extends v5.d_2 {

    public final BidWorker host;
    public int stateBits;
    public Object result;

    public DispatchSuspendState(BidWorker host, v5.d_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the top bit of stateBits and re-enters with a null first argument, leaving this
        // frame to carry the state.
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.tryRequestBid(null, this);
    }
}
