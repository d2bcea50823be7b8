/*
 * Carries the suspended state of TyphoneRepository.getNearbyTyphoneList: coordinates, a boost
 * value, a state index, the resume label and the last result. On resumption it stores the incoming
 * value, flags label with its sign bit, and passes this object back into getNearbyTyphoneList.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.repository.TyphoneRepository", f = "TyphoneRepository.kt", l = 30, m = "getNearbyTyphoneList")
public final class NearbyTyphoneContinuation

    extends ContinuationImpl {

  public double boost;
  public double latitude;
  public double longitude;

  public int stateIndex;
  public final TyphoneRepository repository;
  public Object result;
  public int label;

  public NearbyTyphoneContinuation(final TyphoneRepository repository,
                                   final ContinuationImpl completion) {
    super(completion);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(@NotNull final Object obj) {
    this.result = obj;
    label |= Integer.MIN_VALUE;
    return repository.getNearbyTyphoneList(0.0, 0.0, 0.0, 0, this);
  }

}
