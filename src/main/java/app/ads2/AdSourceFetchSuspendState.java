/*
 * Holds AdManager2.suspendFetch's progress between suspensions: the owning host, a fetcher
 * reference, the value it was resumed with and a state word.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

// Continuation frame of AdManager2.suspendFetch.
public final class AdSourceFetchSuspendState extends v5.d_2 {

    public AdManager2 fetcher;
    public final AdManager2 host;
    public Object result;
    public int stateBits;

    public AdSourceFetchSuspendState(AdManager2 adManager2, v5.d_2 continuation) {
        super(continuation);
        this.host = adManager2;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the top bit of stateBits, then re-enters the host with this same frame instead of a
        // new one.
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.suspendFetch(this);
    }
}
