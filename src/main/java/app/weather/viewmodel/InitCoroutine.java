/*
 * Coroutine body that loads forecasts for one place by id and coordinates, stores a key joined
 * from the result in the view model's zoneId and, when the result has forecasts, updates the
 * stored forecast hash for those coordinates. It then sets the view model state to a
 * WidgetRefreshAction holding the place and the result. L$0 keeps the loaded collection across the
 * second suspension so it is still at hand after resume.
 */
package app.weather.viewmodel;

import app.concurrent.StringDecoder;

import app.model.LiveForecasts;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.push.WidgetRefreshAction;

import app.repository.WeatherRepository;

import app.weather.Place;

@DebugMetadata(c = "com.seldetix.noaa.ui.main.model.BadWeatherListViewModel$init$1", f = "BadWeatherListViewModel.kt", l = {43,
        46}, m = "invokeSuspend")
public final class InitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Saved before updateForecastHash may suspend and read back at label 2, since locals do not
    // survive the method returning.
    public LiveForecasts L$0;
    // 0 before loadForecast, 1 while it is pending, 2 while updateForecastHash is pending; other
    // values throw.
    public int label;
    public final Place $city;
    public final BadWeatherListViewModel this$0;

    public InitCoroutine(Place place, BadWeatherListViewModel badWeatherListViewmodel, Continuation completion) {
        super(2, completion);
        this.$city = place;
        this.this$0 = badWeatherListViewmodel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new InitCoroutine(this.$city, this.this$0, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InitCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Place place = this.$city;
        BadWeatherListViewModel badWeatherListViewmodel = this.this$0;
        LiveForecasts alertCollection;
        // Resumed at label 2 the alerts are restored and only the state update remains
        cached: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        throw new IllegalStateException(StringDecoder.decode("",
                                ""));
                    }
                    alertCollection = this.L$0;
                    ResultKt.throwOnFailure(result);
                    break cached;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                WeatherRepository weatherRepository = WeatherRepository.INSTANCE;
                long id = place.getId();
                double lat = place.getLat();
                double lon = place.getLon();
                this.label = 1;
                // Label 1 is stored first so a resumed run casts result to LiveForecasts.
                result = weatherRepository.loadForecast(id, lat, lon, this);
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            alertCollection = (LiveForecasts) result;
            WeatherRepository.INSTANCE.getClass();
            // zoneId is set before the forecast check, so it changes whether or not forecasts came
            // back.
            badWeatherListViewmodel.zoneId = WeatherRepository.INSTANCE.joinKeys(alertCollection);
            // Only a non-null collection with a non-null forecast list triggers the hash update;
            // otherwise the state is set straight away.
            if ((alertCollection != null ? alertCollection.getForecasts() : null) != null) {
                double lat = place.getLat();
                double lon = place.getLon();
                this.L$0 = alertCollection;
                this.label = 2;
                if (WeatherRepository.INSTANCE.updateForecastHash(lat, lon, alertCollection, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        // Reached on every path that does not throw, including a null result, so the state gets a
        // new action each run.
        badWeatherListViewmodel.setState(new WidgetRefreshAction(3, place, alertCollection));
        return Unit.INSTANCE;
    }
}
