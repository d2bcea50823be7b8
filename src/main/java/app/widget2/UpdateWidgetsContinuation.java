/*
 * Continuation that carries the locals of BaseWeatherWidgetProvider.updateSuspend between
 * suspensions, including the widget manager, current views, place, loop index and the iterator
 * over widgets. When resumed, invokeSuspend records the delivered value, flags the state and calls
 * updateSuspend again with this object, so the update continues where it paused.
 */
package app.widget2;

import app.weather.ForecastResponse;
import app.weather.Place;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(c = "com.seldetix.noaa.appwidget.weather.WidgetWeatherBaseProvider", f = "WidgetWeatherBaseProvider.kt", l = {79, 86}, m = "updateWidgets")
public final class UpdateWidgetsContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final BaseWeatherWidgetProvider baseProvider;
    public BaseWeatherWidgetProvider provider;
    public AppWidgetManager appWidgetManager;
    public ForecastResponse views;
    public RemoteViews remoteViews;
    public Place widgetInfo;
    public int index;
    public Iterator iterator;

    public UpdateWidgetsContinuation(BaseWeatherWidgetProvider baseProvider, ContinuationImpl continuation) {
        super(continuation);
        this.baseProvider = baseProvider;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is the sign bit 0x80000000. OR-ing it in keeps the label bits, so
        // state 2 becomes 0x80000002.
        this.state |= Integer.MIN_VALUE;
        // Whatever updateSuspend returns, including COROUTINE_SUSPENDED, goes straight back to the
        // resuming code.
        return this.baseProvider.updateSuspend(null, null, null, this);
    }
}
