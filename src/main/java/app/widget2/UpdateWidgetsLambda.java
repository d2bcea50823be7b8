/*
 * Suspend block that loads the forecast for the active city and builds one RemoteViews per widget
 * id. It first looks up the active city, then fetches its weather, which may suspend with state 1.
 * It then walks widgetIds calling createRemoteViews, which may suspend with state 2, and pairs
 * each id with its views. The result is a Triple of that pair list, the city and the forecast. It
 * is null when there is no active city or no forecast.
 */
package app.widget2;

import app.weather.ForecastResponse;
import app.weather.Place;
import app.repository.WeatherRepository;
import app.repository.CityRepository;
import app.concurrent.StringDecoder;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Triple;

@DebugMetadata(c = "com.seldetix.noaa.appwidget.weather.WidgetWeatherBaseProvider$updateWidgets$2", f = "WidgetWeatherBaseProvider.kt", l = {81, 82}, m = "invokeSuspend")
public final class UpdateWidgetsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Refers to the same list as pairs. The state-2 resume path appends through this field.
    public Collection results;
    public Collection pairs;
    public int state;
    public Context context2;
    public int[] widgetIds2;
    // Loop position, saved before each createRemoteViews call so that a resume continues from the
    // same widget.
    public int index;
    public BaseWeatherWidgetProvider appWidgetProvider;
    // Length of the widget id array, saved so the resumed loop knows where to stop.
    public int count;
    public ForecastResponse widgetInfo;
    public Integer widgetId;
    public Place activeCity;
    public final BaseWeatherWidgetProvider provider;
    public final int[] widgetIds;
    public final Context context;

    public UpdateWidgetsLambda(int[] widgetIds, BaseWeatherWidgetProvider provider, Context context, Continuation<? super UpdateWidgetsLambda> continuation) {
        super(2, (Continuation) continuation);
        this.widgetIds = widgetIds;
        this.provider = provider;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each invocation gets a new instance holding the same ids, provider and context but fresh
        // state and saved locals.
        return (Continuation<Unit>) (Continuation) new UpdateWidgetsLambda(this.widgetIds, this.provider, this.context, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateWidgetsLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        int length;
        Context context;
        ForecastResponse widgetInfo;
        BaseWeatherWidgetProvider appWidgetProvider;
        Collection results;
        Collection pairs;
        Integer widgetId;
        int[] widgetIds2;
        Place activeCity;
        int index;
        l1:
        {
            Object o2;
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        // Only labels 0, 1 and 2 exist. Any other value means the block was
                        // resumed in an impossible state.
                        throw new IllegalStateException(StringDecoder.decode("", ""));
                    }
                    // Resuming after createRemoteViews suspended: every loop local is restored
                    // from the fields saved just before that call.
                    length = this.count;
                    int i4 = this.index;
                    results = (Collection) this.results;
                    widgetId = this.widgetId;
                    pairs = (Collection) this.pairs;
                    widgetIds2 = this.widgetIds2;
                    context = this.context2;
                    appWidgetProvider = this.appWidgetProvider;
                    widgetInfo = this.widgetInfo;
                    activeCity = this.activeCity;
                    ResultKt.throwOnFailure(obj);
                    // obj holds the views for the saved widget id. They are recorded, and the
                    // index moves past that id. For example, with ids [5, 7], a suspension at
                    // index 0 resumes by adding (5, views) and continues at index 1.
                    results.add(new Pair<>(widgetId, obj));
                    index = i4 + 1;
                    break l1;
                }
                // Resuming after fetchWeather suspended: only the city was saved, and obj carries
                // the fetched forecast.
                activeCity = this.activeCity;
                ResultKt.throwOnFailure(obj);
                o2 = obj;
            } else {
                ResultKt.throwOnFailure(obj);
                CityRepository cityRepository = CityRepository.INSTANCE;
                cityRepository.getClass();
                activeCity = cityRepository.findActiveCity();
                // Without an active city, no weather is fetched and the block completes with null.
                if (activeCity == null) {
                    return null;
                }

                WeatherRepository weatherRepository = WeatherRepository.INSTANCE;
                this.activeCity = activeCity;
                // State 1 is recorded before the fetch so that a suspension resumes in the branch
                // that reads the forecast from obj.
                this.state = 1;
                o2 = weatherRepository.fetchWeather(activeCity, this);
                if (o2 == suspended) {
                    return suspended;
                }
            }
            widgetInfo = (ForecastResponse) o2;
            // A null forecast ends the block with null before any views are created.
            if (widgetInfo == null) {
                return null;
            }
            // The list is sized to the number of ids. An empty id array skips the loop and returns
            // a Triple holding an empty list.
            pairs = new ArrayList<>((widgetIds2 = this.widgetIds).length);
            length = widgetIds2.length;
            appWidgetProvider = this.provider;
            context = this.context;
            index = 0;
        }
        for (; index < length; index++) {
            int i6 = widgetIds2[index];
            widgetId = new Integer(i6);
            // All locals are copied to fields on every iteration, because a suspension at any
            // index must be able to rebuild the whole loop state.
            this.activeCity = activeCity;
            this.widgetInfo = widgetInfo;
            this.appWidgetProvider = appWidgetProvider;
            this.context2 = context;
            this.widgetIds2 = widgetIds2;
            this.pairs = pairs;
            this.widgetId = widgetId;
            this.results = pairs;
            this.index = index;
            this.count = length;
            this.state = 2;
            Object remoteViews = appWidgetProvider.createRemoteViews(context);
            // If view creation suspends, that widget's pair is added by the state-2 resume path
            // instead of the line below.
            if (remoteViews == suspended) {
                return suspended;
            }
            pairs.add(new Pair<>(widgetId, remoteViews));
        }
        // The Triple is ordered as: per-widget pairs, then city, then forecast.
        return new Triple<>((List) pairs, activeCity, widgetInfo);
    }
}
