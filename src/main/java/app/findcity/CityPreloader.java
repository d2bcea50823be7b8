/*
 * Hands a FIND_CITY ad request for the activity to the FetchScheduler and waits for the scheduling
 * call to finish. The body is a two-state machine: label 0 issues the call, and label 1 only
 * checks the result delivered when the suspended call resumes it.
 */
package app.findcity;

import app.advert.FetchScheduler;

import request.AdRequest2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.concurrent.StringDecoder;

@DebugMetadata(c = "example.forecast.noaa.ui.findcity.FindCityActivityImpl$init$3", f = "FindCityActivityImpl.kt", l = {154}, m = "invokeSuspend")
public final class CityPreloader extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final FindCityActivity2 activity;

   public CityPreloader(FindCityActivity2 activity, Continuation<? super CityPreloader> completion) {
      super(2, (Continuation)completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new CityPreloader(this.activity, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CityPreloader)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            // The scheduler is read from a static field, so all callers of this block go through
            // one instance.
            FetchScheduler scheduler = FetchScheduler.instance;
            AdRequest2 request = AdRequest2.FIND_CITY;
            // Advancing the label before the suspending call means a resume lands in case 1; if
            // schedule returns without suspending, control falls straight through to the end.
            this.label = 1;
            if (scheduler.schedule(this.activity, request, null, this) == suspended) {
               return suspended;
            }
            break;
         case 1:
            ResultKt.throwOnFailure($result);
            break;
         default:
            throw new IllegalStateException(StringDecoder.decode("", ""));
      }

      return Unit.INSTANCE;
   }
}
