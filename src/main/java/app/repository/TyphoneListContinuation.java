/*
 * Suspended state of TyphoneRepository.getTyphoneList, holding only the resume label and the last
 * result. On resumption invokeSuspend stores the value it received, sets label's sign bit as the
 * resumption marker, and calls getTyphoneList with this continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.repository.TyphoneRepository", f = "TyphoneRepository.kt", l = 58, m = "getTyphoneList")
public final class TyphoneListContinuation

    extends ContinuationImpl {

  public Object result;
  public int label;
  public final TyphoneRepository repository;

  public TyphoneListContinuation(final TyphoneRepository repository,
                                 final ContinuationImpl completion) {
    super(completion);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(@NotNull final Object obj) {
    this.result = obj;
    label |= (Integer.MIN_VALUE);
    return repository.getTyphoneList(this);
  }

}
