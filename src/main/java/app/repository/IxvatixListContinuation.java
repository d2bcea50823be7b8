/*
 * Holds the suspended state of IxvatixRepository.getIxvatixList, which reads and clears its state
 * field. invokeSuspend stores the fetched header in result and sets the sign bit, so the
 * re-entered call resumes at step 1 instead of checking the cache again.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.CachedHeader;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.IxvatixRepository", f = "IxvatixRepository.kt", l = 25, m = "getIxvatixList")
public final class IxvatixListContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final IxvatixRepository outer;

    public IxvatixListContinuation(IxvatixRepository ixvatixRepository, Continuation<? super CachedHeader> continuation) {
        super((Continuation) continuation);
        this.outer = ixvatixRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.getIxvatixList(this);
    }
}
