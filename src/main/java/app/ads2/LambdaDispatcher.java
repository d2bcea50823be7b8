/*
 * Function0 that picks a factory by kind and casts target to the type that kind expects. Kind 2
 * builds a ConcatAdapter over an app-widget activity's lazily held adapters, kind 4 a
 * ToggleCardAdapter for a notice list, and the default branch a PayAdapter for the home fragment.
 * Kind 3 returns target unchanged, and kinds 0 and 1 throw UnsupportedOperationException.
 */
package app.ads2;

import app.adapter.ForecastDetailAdapter2;
import app.adapter.ForecastSummaryAdapter;
import app.adapter.ForecastSummaryAdapter2;
import app.adapter.ObservationAdapter2;
import app.adapter.SingleItemAdapter;
import app.adapter.ToggleCardAdapter;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.seldetix.noaa.ui.appwidget.AppWidgetsActivity;

import app.payment.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import homecard.NoticeListView;

import app.pay.PayAdapter;

public final class LambdaDispatcher implements Function0 {
    /**
     * kind chooses the branch in invoke and must match target's runtime type, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public LambdaDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 1 run a side effect and return Unit.
            // cut: an ad holder's release and the TradPlus/Pangle native network adapter's removeFromCache (mediation SDK internals;
            // AdHolder exists nowhere, TPNativeAdapter is out of the build) and no app code makes these kinds
            case 0:
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                AppWidgetsActivity appWidgetsActivity = (AppWidgetsActivity) this.target;
                // Each getValue resolves one of the activity's lazy adapters, and the
                // ConcatAdapter shows them in the order given in this array.
                return new ConcatAdapter(new RecyclerView.Adapter[]{(SingleItemAdapter) appWidgetsActivity.singleItemAdapter.getValue(), (ForecastSummaryAdapter) appWidgetsActivity.forecastSummaryAdapter.getValue(), (ForecastDetailAdapter2) appWidgetsActivity.forecastDetailAdapter.getValue(), (ObservationAdapter2) appWidgetsActivity.observationAdapter.getValue(), (ForecastSummaryAdapter2) appWidgetsActivity.forecastSummaryAdapter2.getValue()});
            case 3:
                return this.target;
            case 4:
                NoticeListView noticeListView = (NoticeListView) this.target;
                // The supplier passed in is a SwitchSupplier of kind 4 over the same notice list
                // view.
                return new ToggleCardAdapter(1, true, (Function0) new SwitchSupplier(noticeListView, 4));
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                // Any kind not listed above, including negative values, ends here and builds the
                // pay adapter with a ViewActionHandler of kind 10.
                return new PayAdapter(false, new ViewActionHandler(homeFragment, 10));
        }
    }
}
