/*
 * Asks the city view model for a flow built from the City held by one highlighted list entry and
 * collects it with collectLatest, passing each emission to a SearchCitiesFinisher that closes the
 * activity. It matches CityLookupCollector except that the city comes from the entry rather than
 * being passed in directly. Label 0 starts the collection; label 1 is where the block resumes once
 * a suspended collection finishes.
 */
package app.findcity;

import app.list.HighlightAdapter;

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

@DebugMetadata(
   c = "",
   f = "FindCityActivityImpl.kt",
   l = {382},
   m = "invokeSuspend"
)
public final class SearchCitiesCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final FindCityActivity2 activity;

   // The list entry whose item is read once, when the block first runs, to pick the city.
   public final HighlightAdapter.HighlightItem entry;

   public SearchCitiesCollector(FindCityActivity2 activity, HighlightAdapter.HighlightItem entry, Continuation<? super SearchCitiesCollector> completion) {
      super(2, (Continuation)completion);
      this.activity = activity;
      this.entry = entry;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new SearchCitiesCollector(this.activity, this.entry, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SearchCitiesCollector)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Flow flow;
      switch(this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            FindCityViewModel viewModel = this.activity.getCityViewModel();
            City selected = this.entry.getItem();
            String source = this.activity.launchSource;
            // Both boolean flags are passed as false and the activity's launchSource is forwarded
            // unchanged, as in the direct city lookup.
            flow = viewModel.createCityFlow(selected, false, false, source);
            SearchCitiesFinisher finisher = new SearchCitiesFinisher(this.activity, null);
            // Set before suspending so that the resumed call takes case 1 and does not start a
            // second collection.
            this.label = 1;
            if (FlowKt.collectLatest(flow, finisher, this) == suspended) {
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
