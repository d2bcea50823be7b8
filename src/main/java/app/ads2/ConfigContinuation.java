/*
 * Holds the suspension state of AdManager2.loadConfig, keeping the manager and the last resumed
 * value so that call can continue where it paused.
 */
package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class ConfigContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public AdManager2 owner;
    public final AdManager2 host;

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit in label tells loadConfig that this continuation is being resumed, not
        // passed in fresh.
        this.label |= Integer.MIN_VALUE;
        return AdManager2.loadConfig(this.host, null, null, this);
    }

    public ConfigContinuation(AdManager2 host, ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    
}
