/*
 * Asks the city view model for a flow built from one chosen city and collects it with
 * collectLatest, handing each value to an ActivityFinisher that closes the activity. The block is
 * a resumable state machine: label 0 starts the collection and label 1 is the re-entry point after
 * the collection suspends and later completes.
 */
package app.findcity;

import app.model.City;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.concurrent.StringDecoder;

@DebugMetadata(c = "example.forecast.noaa.ui.findcity.FindCityActivityImpl$init$2$1$2$1$1", f = "FindCityActivityImpl.kt", l = {142}, m = "invokeSuspend")
public final class CityLookupCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final FindCityActivity2 activity;

   // The city handed to createCityFlow; fixed for the life of this block and copied into each new
   // instance by create.
   public final City city;

   public CityLookupCollector(FindCityActivity2 activity, City city, Continuation<? super CityLookupCollector> completion) {
      super(2, (Continuation)completion);
      this.activity = activity;
      this.city = city;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new CityLookupCollector(this.activity, this.city, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CityLookupCollector)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Flow flow;
      switch(this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            FindCityViewModel viewModel = this.activity.getCityViewModel();
            String source = this.activity.launchSource;
            City selected = this.city;
            flow = viewModel.createCityFlow(selected, false, false, source);
            ActivityFinisher finisher = new ActivityFinisher(this.activity, null);
            // The label must be set before collectLatest is called, so that when the collection
            // resumes this block after suspending it enters case 1 instead of starting a second
            // collection.
            this.label = 1;
            if (FlowKt.collectLatest(flow, finisher, this) == suspended) {
               return suspended;
            }
            break;
         case 1:
            // Rethrows an exception that the resumed collection completed with.
            ResultKt.throwOnFailure($result);
            break;
         default:
            throw new IllegalStateException(StringDecoder.decode("", ""));
      }

      return Unit.INSTANCE;
   }
}
