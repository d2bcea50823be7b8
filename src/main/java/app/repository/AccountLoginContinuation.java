/*
 * Holds the suspended state of AppStartupTask.syncAppState between its steps. When the awaited
 * work finishes, invokeSuspend records the outcome and calls syncAppState again with this object
 * so the call can carry on where it stopped.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.PubRepository", f = "PubRepository.kt", l = {108, 33}, m = "accountLogin")
public final class AccountLoginContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public boolean markSynced;

    public kotlinx.coroutines.sync.Mutex lock;
    public final AppStartupTask outer;

    public AccountLoginContinuation(AppStartupTask appStartupTask, ContinuationImpl continuation) {
        super(continuation);
        this.outer = appStartupTask;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit as a resume marker. The state machines in FindCityRepository and
        // PayRepository test this same flag and then clear it.
        this.label |= Integer.MIN_VALUE;
        return this.outer.syncAppState(false, this);
    }
}
