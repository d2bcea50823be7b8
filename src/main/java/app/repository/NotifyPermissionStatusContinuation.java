/*
 * Holds the suspended state of AppStartupTask.reportNetworkState, together with a public status
 * int alongside the resume label.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.PubRepository", f = "PubRepository.kt", l = 85, m = "reportNotifyPermissionStatus")
public final class NotifyPermissionStatusContinuation extends ContinuationImpl {

    public int status;

    public Object result;
    public int label;
    public final AppStartupTask outer;

    public NotifyPermissionStatusContinuation(AppStartupTask appStartupTask, ContinuationImpl continuation) {
        super(continuation);
        this.outer = appStartupTask;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume, the stored value and the sign-bit marker let reportNetworkState continue from
        // its label rather than start again.
        return this.outer.reportNetworkState(this);
    }
}
