/*
 * Continuation frame for a ConfigStore2 suspend function: when resumed it stores the incoming
 * value, flags its state, and re-enters the store's resume method with itself.
 */
package app.ads2;

import app.coroutines.impl.BaseContinuation;

import org.jetbrains.annotations.NotNull;

public final class ResumeContinuation extends BaseContinuation {
    /**
     * result holds the value passed in when the frame is resumed.
     */
    public ConfigStore2 savedStore;
    public Object result;
    public int resumeState;
    public final ConfigStore2 machine;

    public ResumeContinuation(ConfigStore2 configStore2, BaseContinuation completion) {
        super(completion);
        this.machine = configStore2;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object value) {
        this.result = value;
        // Sets the highest bit of resumeState and leaves the lower bits intact before resume is
        // re-entered with this frame.
        this.resumeState |= Integer.MIN_VALUE;
        return this.machine.resume(this);
    }
}
