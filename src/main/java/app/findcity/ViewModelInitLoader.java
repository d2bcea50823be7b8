/*
 * Fills two of the view model's LiveData fields when it starts: status receives the repository's
 * selected city at once, and selection receives the listing returned by a new ListingFetcher.
 * State 0 posts status and starts the fetch; state 1 resumes after the fetch suspended. Because a
 * resumed call has lost its local variables, the target LiveData is stored in L$0 before
 * suspending.
 */
package app.findcity;

import app.repository.CityRepository;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.MutableLiveData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import airquality.api.ListingFetcher;

import app.concurrent.StringDecoder;

@DebugMetadata(c = "example.forecast.noaa.ui.findcity.FindCityViewModel$init$1", f = "FindCityViewModel.kt", l = {46}, m = "invokeSuspend")
public final class ViewModelInitLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the selection LiveData across the suspension; it is read back only in case 1.
   public MutableLiveData L$0;
   public int state;
   public final FindCityViewModel viewModel;

   public ViewModelInitLoader(FindCityViewModel viewModel, Continuation<? super ViewModelInitLoader> completion) {
      super(2, (Continuation)completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ViewModelInitLoader(this.viewModel, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ViewModelInitLoader)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Object listing;
      MutableLiveData target;
      switch(this.state) {
         case 0:
            ResultKt.throwOnFailure($result);
            FindCityViewModel owner = this.viewModel;
            MutableLiveData detail = owner.status;
            // Posted before the fetch begins, so status is set even when the listing fetch later
            // throws or is slow.
            detail.postValue(CityRepository.INSTANCE.getSelectedCity());
            MutableLiveData selection = owner.selection;
            this.L$0 = selection;
            this.state = 1;
            $result = (new ListingFetcher()).fetchListing(this);
            if ($result == suspended) {
               return suspended;
            }

            target = selection;
            listing = $result;
            break;
         case 1:
            target = this.L$0;
            ResultKt.throwOnFailure($result);
            listing = $result;
            break;
         default:
            throw new IllegalStateException(StringDecoder.decode("", ""));
      }

      // Both paths reach here with the fetched listing, posted uncast, so selection observers get
      // whatever object fetchListing returned.
      target.postValue(listing);
      return Unit.INSTANCE;
   }
}
