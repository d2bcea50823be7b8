/*
 * A callback for HomeCityFragment with the same kind switch: kind 0 shows the tips panel and hands
 * it a Pair, and any other kind renders an HourlyForecasts into the hourly panel. Views are
 * fetched from the fragment on each call and skipped if null.
 */
package app.home;

import app.model.HourlyForecasts;

import homecard.ComparisonView;
import homecard.NoticeListView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CityPairUpdater implements Function1 {
    public final int kind;
    public final HomeCityFragment fragment;

    public CityPairUpdater(HomeCityFragment homeCityFragment, int kind) {
        this.kind = kind;
        this.fragment = homeCityFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit result;
        switch (this.kind) {
            case 0:
                Pair pair = (Pair) obj;
                HomeCityFragment homeCityFragment = this.fragment;
                ComparisonView comparisonView = homeCityFragment.getTipsPanel();
                if (comparisonView != null) {
                    int visibility = 0;
                    // A null pair sets visibility to 8 and skips setData, leaving earlier data on
                    // the panel.
                    if (pair == null) {
                        visibility = 8;
                    }
                    comparisonView.setVisibility(visibility);
                }
                if (pair != null) {
                    ComparisonView comparisonView2 = homeCityFragment.getTipsPanel();
                    if (comparisonView2 != null) {
                        comparisonView2.setData(pair);
                    }
                }
                return Unit.INSTANCE;
            default:
                HourlyForecasts cityUpdate = (HourlyForecasts) obj;
                HomeCityFragment fragment = this.fragment;
                // Without a city the hourly update is dropped, but when a city exists a null
                // HourlyForecasts is still passed to render.
                if (fragment.getCity() == null) {
                    result = Unit.INSTANCE;
                } else {
                    NoticeListView noticeListView = fragment.getHourlyPanel();
                    if (noticeListView != null) {
                        noticeListView.render(fragment, cityUpdate);
                    }
                    result = Unit.INSTANCE;
                }
                return result;
        }
    }
}
