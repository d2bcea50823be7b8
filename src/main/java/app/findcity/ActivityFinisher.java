/*
 * A two-argument suspend block that closes the activity: each call to invoke builds a fresh copy
 * bound to the same activity and runs it once, and the run calls finish without suspending.
 * CityLookupCollector passes it to collectLatest, so every value the city flow emits closes the
 * screen.
 */
package app.findcity;

import app.weather.Place;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "example.forecast.noaa.ui.findcity.FindCityActivityImpl$init$2$1$2$1$1$1", f = "FindCityActivityImpl.kt", l = {}, m = "invokeSuspend")
public final class ActivityFinisher extends SuspendLambda implements Function2<Object, Object, Object> {
   public final FindCityActivity2 activity;

   public ActivityFinisher(FindCityActivity2 activity, Continuation<? super ActivityFinisher> completion) {
      super(2, (Continuation)completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ActivityFinisher(this.activity, completion));
   }

   @Override
   public final Object invoke(Object place, Object completion) {
      // The emitted value is cast to Place but not kept; only the fact that a value arrived
      // matters.
      return ((ActivityFinisher)this.create((Place)place, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
