/*
 * Coroutine body that refreshes the home view model's city data and, if the repository has cities
 * and yields a non-negative index for the given place, posts a visible CityIndicator with that
 * index and the city count. It runs to completion in one pass.
 */
package app.weather.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.repository.CityRepository;

import app.weather.Place;

@DebugMetadata(c = "com.seldetix.noaa.ui.main.model.HomeViewModel$setCurCity$1", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetCurCityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel this$0;
    public final Place $city;

    public SetCurCityCoroutine(HomeViewModel homeViewModel, Place place, Continuation completion) {
        super(2, completion);
        this.this$0 = homeViewModel;
        this.$city = place;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new SetCurCityCoroutine(this.this$0, this.$city, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SetCurCityCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        HomeViewModel homeViewModel = this.this$0;
        // refresh returns false when there are no cities, and then no indicator is posted.
        if (HomeViewModel.refresh(homeViewModel)) {
            CityRepository cityRepository = CityRepository.INSTANCE;
            Place place = this.$city;
            cityRepository.getClass();
            int indexOfCity = CityRepository.INSTANCE.indexOfCity(place);
            // A negative index skips the indicator update.
            if (indexOfCity >= 0) {
                int size = CityRepository.INSTANCE.getCities().size();
                // selected is -1 when the repository has no selected city and 0 otherwise.
                // Example: a place at index 1 of 3 cities with a selection present gives
                // CityIndicator(1, 3, 0, true).
                homeViewModel.indicator.postValue(new HomeViewModel.CityIndicator(indexOfCity, size, CityRepository.INSTANCE.getSelectedCity() == null ? -1 : 0, true));
            }
        }
        return Unit.INSTANCE;
    }
}
