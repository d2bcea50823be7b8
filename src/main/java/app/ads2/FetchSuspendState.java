/*
 * Holds SuspendHost.suspendFetch's host, fetcher reference, resumed value and state word between
 * suspensions.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

// Continuation frame of SuspendHost.suspendFetch.
public final class FetchSuspendState extends v5.d_2 {

    public SuspendHost fetcher;
    public final SuspendHost host;
    public Object result;
    public int stateBits;

    public FetchSuspendState(SuspendHost host, v5.d_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the top bit of stateBits, then re-enters the host with this same frame rather than
        // starting a new call.
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.suspendFetch(this);
    }
}
