/*
 * Continuation that carries the locals of WidgetWeatherTtsBaseProvider.updateAppWidget across its
 * suspension points, including the provider, place, conditions, views, list and index. When
 * resumed, invokeSuspend stores the delivered result, flags the state and re-enters
 * updateAppWidget with this same object, so execution continues from the saved state and fields.
 */
package app.widget2;

import app.model.CurrentConditions2;
import app.weather.Place;

import android.widget.RemoteViews;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(c = "com.seldetix.noaa.appwidget.weather.WidgetWeatherTtsBaseProvider", f = "WidgetWeatherTtsBaseProvider.kt", l = {112, 113}, m = "onViewCreate$suspendImpl")
public final class OnViewCreateContinuation extends ContinuationImpl {
    public int state;
    public WidgetWeatherTtsBaseProvider provider2;
    public Place widgetInfo;
    public CurrentConditions2 ttsInfo;
    public Object result;
    public final WidgetWeatherTtsBaseProvider provider;
    public int index;
    public RemoteViews remoteViews;
    public List items;

    public OnViewCreateContinuation(WidgetWeatherTtsBaseProvider provider, ContinuationImpl completion) {
        super(completion);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit of state, which in the Kotlin suspend-function convention marks a
        // resumption while keeping the label bits. For example, state 1 becomes 0x80000001.
        this.state |= 0x80000000;
        // Passing this continuation lets updateAppWidget resume from its saved fields and result
        // rather than from the arguments.
        return this.provider.updateAppWidget(null, 0, null, null, null, this);
    }
}
