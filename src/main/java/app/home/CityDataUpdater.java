/*
 * A Kotlin one-argument callback that pushes newly observed data into a HomeCityFragment's card
 * views, with kind choosing the branch. When kind is 0 it takes a DataBundle and feeds its values
 * to the rainfall panel. Any other kind takes a list of CachedPoint items for the header and the
 * product card. Each branch reads its target view through the fragment's getter at call time and
 * skips the view when it is null, so the callback does not fail if a view is missing. Both
 * branches return Unit.INSTANCE.
 */
package app.home;

import app.weather.Place;
import app.model.CachedPoint;
import app.weather.DataBundle;

import homecard.HomeCardTopDefaultView;
import homecard.ProductCardView;
import homecard.RainfallView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;


public final class CityDataUpdater implements Function1 {
    /**
     * Selects the branch in invoke: 0 is the rainfall path, and every other value falls to the
     * default branch.
     */
    public final int kind;
    public final HomeCityFragment fragment;

    public CityDataUpdater(HomeCityFragment homeCityFragment, int kind) {
        this.kind = kind;
        this.fragment = homeCityFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List emptyList;
        Unit result;
        List<Double> values;
        // Starts at 8 and is switched to 0 only when there are values; the default branch never
        // reads it.
        int visibility = 8;
        switch (this.kind) {
            case 0:
                DataBundle dataBundle = (DataBundle) obj;
                HomeCityFragment homeCityFragment = this.fragment;
                HomeCityFragment.Companion companion = HomeCityFragment.Companion;
                // A null bundle or a null values list yields null here, which is then replaced by
                // an empty list, so the later steps never see null.
                if (dataBundle != null && (values = dataBundle.getValues()) != null) {
                    Iterable iterable = values;
                    // collectionSizeOrDefault presizes the list to the source size for a
                    // Collection, or to 10 otherwise; each double is then narrowed to float, so
                    // 12.345678901 becomes about 12.345679f.
                    Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        arrayList.add(Float.valueOf((float) ((Number) it.next()).doubleValue()));
                    }
                    emptyList = (List) arrayList;
                } else {
                    emptyList = null;
                }
                if (emptyList == null) {
                    emptyList = CollectionsKt.emptyList();
                }
                RainfallView rainfallView = homeCityFragment.getAdPanel();
                if (rainfallView != null) {
                    // The panel gets 0 only when at least one value exists; an empty list leaves
                    // it at 8.
                    if (!emptyList.isEmpty()) {
                        visibility = 0;
                    }
                    rainfallView.setVisibility(visibility);
                }
                // setData is skipped for an empty list, so the panel keeps whatever data it
                // already held.
                if (!emptyList.isEmpty()) {
                    RainfallView rainfallView2 = homeCityFragment.getAdPanel();
                    if (rainfallView2 != null) {
                        rainfallView2.setData(emptyList);
                    }
                }
                return Unit.INSTANCE;
            default:
                List data = (List) obj;
                HomeCityFragment fragment = this.fragment;
                // Without a selected city nothing is updated, even if data arrived.
                Place city = fragment.getCity();
                if (city == null) {
                    result = Unit.INSTANCE;
                } else {
                    // Only the first element reaches the header, and the cast fails at runtime if
                    // that element is not a CachedPoint.
                    if (data != null && !data.isEmpty()) {
                        HomeCardTopDefaultView homeCardTopDefaultView = fragment.getHeader();
                        if (homeCardTopDefaultView != null) {
                            homeCardTopDefaultView.setTyphoneData((CachedPoint) data.get(0));
                        }
                    }
                    ProductCardView productCardView = fragment.getWindPanel();
                    if (productCardView != null) {
                        productCardView.setSelectedId(city.getId());
                        // A null list is bound as empty; the selected id and the items are both
                        // set before bindItems runs.
                        productCardView.setItems(data == null ? CollectionsKt.emptyList() : data);
                        productCardView.bindItems();
                    }
                    result = Unit.INSTANCE;
                }
                return result;
        }
    }
}
