/*
 * Runs as a coroutine body that marks a given place as the selected city in the shared city
 * repository and then broadcasts that place on the event bus as a ModelLiveEvent. It never
 * suspends: invokeSuspend does all its work in one pass and returns Unit, so no resume state is
 * kept.
 */
package app.weather.viewmodel;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.liveevents.ModelLiveEvent;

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

@DebugMetadata(c = "com.seldetix.noaa.ui.main.model.BadWeatherListViewmodel$addCity$1", f = "BadWeatherListViewmodel.kt", l = {}, m = "invokeSuspend")
public final class AddCityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Place captured when the coroutine is built; create hands it on to each fresh copy.
    public final Place $city;

    public AddCityCoroutine(Place place, Continuation completion) {
        super(2, completion);
        this.$city = place;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new AddCityCoroutine(this.$city, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AddCityCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the incoming result before any side effect runs.
        ResultKt.throwOnFailure(result);
        CityRepository cityRepository = CityRepository.INSTANCE;
        Place place = this.$city;
        cityRepository.selectCity(place);
        // The event is posted only after selectCity has returned, with the same place that was
        // selected.
        LiveEventBus.get(ModelLiveEvent.class).post(new ModelLiveEvent(place));
        return Unit.INSTANCE;
    }
}
