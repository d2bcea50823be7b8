/*
 * Coroutine body for home-screen start-up: it makes the first stored city the repository's
 * default, or sets the default to null when no city is stored, and then calls
 * HomeViewModel.refresh so the view model publishes the city list and current city. It finishes in
 * one pass without suspending.
 */
package app.weather.viewmodel;

import java.util.List;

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

@DebugMetadata(c = "com.seldetix.noaa.ui.main.model.HomeViewModel$init$1", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose LiveData refresh fills; passed on to each copy made by create.
    public final HomeViewModel this$0;

    public HomeInitCoroutine(HomeViewModel homeViewModel, Continuation completion) {
        super(2, completion);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new HomeInitCoroutine(this.this$0, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HomeInitCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CityRepository cityRepository = CityRepository.INSTANCE;
        cityRepository.getClass();
        List<Place> cities = CityRepository.cities;
        // Example: cities [A, B] make A the default; an empty list sets null, and refresh then
        // posts an empty list and leaves currentCity untouched.
        CityRepository.INSTANCE.setDefaultCity(!cities.isEmpty() ? cities.get(0) : null);
        HomeViewModel.refresh(this.this$0);
        return Unit.INSTANCE;
    }
}
