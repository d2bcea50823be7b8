package app.ads2;

import app.adapter.ForecastDetailAdapter;
import app.adapter.ForecastSummaryAdapter;
import app.adapter.ForecastSummaryAdapter2;
import app.adapter.ObservationAdapter;
import app.adapter.SingleItemAdapter;
import app.adapter.ToggleCardAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.seldetix.noaa.ui.appwidget.AppWidgetsActivity;

import app.payment.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import homecard.NoticeListView;

import payments.PayAdapter;

/**
 * One Function0 serving several call sites; kind picks the action and fixes the target's type.
 */
public final class LambdaDispatcher implements Function0 {
    public final int kind;
    public final Object target;

    public LambdaDispatcher(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 1 run a side effect and return Unit.
            case 0:
                ((AdHolder) this.target).release();
                return Unit.a;
            case 1:
                ((TPNativeAdapter) this.target).removeFromCache();
                return Unit.a;
            case 2:
                AppWidgetsActivity appWidgetsActivity = (AppWidgetsActivity) this.target;
                // Builds one object from the five adapters in the listed order.
                return new androidx.recyclerview.widget.h_2(new RecyclerView.g_2[]{(SingleItemAdapter) appWidgetsActivity.singleItemAdapter.getValue(), (ForecastSummaryAdapter) appWidgetsActivity.forecastSummaryAdapter.getValue(), (ForecastDetailAdapter) appWidgetsActivity.forecastDetailAdapter.getValue(), (ObservationAdapter) appWidgetsActivity.observationAdapter.getValue(), (ForecastSummaryAdapter2) appWidgetsActivity.forecastSummaryAdapter2.getValue()}, 0);
            case 3:
                // Kind 3 returns the target unchanged.
                return this.target;
            case 4:
                NoticeListView noticeListView = (NoticeListView) this.target;
                return new ToggleCardAdapter(1, true, new SwitchSupplier(noticeListView, 4));
            // Any kind above 4 builds the payment adapter, so a wrong kind fails on the cast.
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                return new PayAdapter(false, new ViewActionHandler(homeFragment, 10));
        }
    }
}
