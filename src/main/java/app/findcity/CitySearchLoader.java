/*
 * Runs a city search for one query text through a new SearchFetcher and posts the result list into
 * the view model's searchResults LiveData. It is a suspend block with two entry points: label 0
 * starts the fetch, and label 1 receives the fetched response when the suspended fetch resumes it.
 */
package app.findcity;

import airquality.api.SearchFetcher;

import domain.CityResponse;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.concurrent.StringDecoder;

@DebugMetadata(c = "", f = "FindCityViewModel.kt", l = {92}, m = "invokeSuspend")
public final class CitySearchLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final String query;

   public final FindCityViewModel viewModel;

   public CitySearchLoader(String query, FindCityViewModel viewModel, Continuation<? super CitySearchLoader> completion) {
      super(2, (Continuation)completion);
      this.query = query;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new CitySearchLoader(this.query, this.viewModel, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CitySearchLoader)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      CityResponse response;
      switch(this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            this.label = 1;
            // A new fetcher is created for each search; when fetchSearch completes without
            // suspending, its value is used directly in case 0 rather than through a resume.
            $result = (new SearchFetcher()).fetchSearch(this.query, this);
            if ($result == suspended) {
               return suspended;
            }
            response = (CityResponse)$result;
            break;
         case 1:
            ResultKt.throwOnFailure($result);
            response = (CityResponse)$result;
            break;
         default:
            throw new IllegalStateException(StringDecoder.decode("", ""));
      }

      // A null response posts null rather than throwing, so observers of searchResults can receive
      // null as well as a list.
      List results = response != null ? response.getResults() : null;
      // postValue hands the value over to the main thread, so this line works from whatever thread
      // the coroutine runs on.
      this.viewModel.searchResults.postValue(results);
      return Unit.INSTANCE;
   }
}
