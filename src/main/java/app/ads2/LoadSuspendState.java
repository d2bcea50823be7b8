/*
 * Holds SuspendHost.suspendLoad's host, loader reference, resumed value and state word between
 * suspensions.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

// Continuation frame of SuspendHost.suspendLoad.
public final class LoadSuspendState extends v5.d_2 {
    public Object result;
    public int stateBits;
    public final SuspendHost host;
    public SuspendHost loader;

    public LoadSuspendState(SuspendHost host, v5.d_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the top bit of stateBits, then re-enters suspendLoad with this same frame rather
        // than starting over.
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.suspendLoad(this);
    }
}
