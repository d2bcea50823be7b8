/*
 * Acts as a zero-argument callback whose behaviour depends on kind, casting the stored source to
 * the type that kind expects. Kinds 0, 1 and 4 build and return an adapter for an activity or
 * section. Kinds 2 and 3 open a weather screen for an id read from a card view and return Unit.
 * Kind 5 returns an iterator over an Iterable source. Any other kind invokes the source as a
 * Function0 when it is not null.
 */
package app.badweather;

import app.ads2.ActionDispatcher;

import app.adapter.SectionAdapter;
import app.adapter.ToggleCardAdapter;

import app.concurrent.StringDecoder;

import app.location.DeferredAction;

import app.ui.adapters.DispatcherAdapter;

import app.util3.DataProvider;

import app.weather.Place;

import com.seldetix.noaa.ui.main.HourlyWeatherActivity;
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity;
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity;

import homecard.NoticeListView;
import homecard.TextCardView;

import inform.Analytics;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenFactory implements Function0 {
    public final int kind;
    public final Object source;

    public ScreenFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // A source whose type doesn't match the kind throws ClassCastException at the cast below.
        Object obj = this.source;
        int i = this.kind;
        switch (i) {
            case 0:
                HourlyWeatherActivity.Launcher launcher = HourlyWeatherActivity.launcher;
                HourlyWeatherActivity hourlyWeatherActivity = (HourlyWeatherActivity) obj;
                Place sectionData = hourlyWeatherActivity.getSectionData();
                DataProvider dataProvider = new DataProvider(5);
                return new SectionAdapter(hourlyWeatherActivity, sectionData, dataProvider);
            case 1:
                // Takes the SectionAdapter produced by kind 0 as its source and wraps it in a
                // DeferredAction of kind 3.
                return new ToggleCardAdapter(1, false, new DeferredAction((SectionAdapter) obj, 3));
            case 2:
                SevenDayWeatherActivity.SevenDayWeatherLauncher sevenDayWeatherLauncher = SevenDayWeatherActivity.launcher;
                Long d = ((TextCardView) obj).getData().getId();
                sevenDayWeatherLauncher.getClass();
                // Opens the seven-day screen with -1 as the first argument and the card's id,
                // which may be null since it is a Long.
                sevenDayWeatherLauncher.open(-1, d);
                return Unit.INSTANCE;
            case 3:
                Analytics.logEvent(StringDecoder.decode("", ""), null);
                HourlyWeatherActivity.Launcher launcher2 = HourlyWeatherActivity.launcher;
                Long d2 = ((NoticeListView) obj).getCallbacks().getId();
                launcher2.getClass();
                launcher2.open(d2);
                return Unit.INSTANCE;
            case 4:
                String str = FeedbackProduckInfoActivity.TAG;
                return new DispatcherAdapter(new ActionDispatcher((FeedbackProduckInfoActivity) obj, 15));
            case 5:
                // Each call returns a fresh iterator, so the same callback can start several
                // independent passes over the source.
                return ((Iterable) obj).iterator();
            // Covers kind 6 and any other unmatched value; a null source is skipped and Unit is
            // still returned.
            default:
                Function0 function0 = (Function0) obj;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
