/*
 * Holds the LiveData the home screen reads: a position indicator, the current city header, the
 * list of city headers and a background state, plus a map from string keys to background
 * animations. The static refresh method rebuilds the city headers from CityRepository and posts
 * them, and HomeInitCoroutine and SetCurCityCoroutine call it after changing the repository.
 * Values are set with postValue, which may be called from a background thread.
 */
package app.weather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.concurrent.StringDecoder;

import com.seldetix.noaa.ui.animbg.AnimBgState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.repository.CityRepository;

import util.StringUtils;

import app.weather.Place;
import app.weather.PlaceHeader;

public final class HomeViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<CityIndicator> indicator = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<PlaceHeader> currentCity = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<List<PlaceHeader>> cities = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<AnimBgState> background = new MutableLiveData<>();
    @NotNull
    public final HashMap<String, AnimBgState.Animation> animStates = new HashMap<>();

    /**
     * Value for the city position indicator: index of the shown city, total count, a selected
     * marker and visibility; equals compares all four fields.
     */
    public static final class CityIndicator {
        public final int index;
        public final int selected;
        public final int total;
        public final boolean visible;

        /**
         * Arguments come as index, total, selected, visible, an order unlike the field order, so
         * callers must pass total second.
         */
        public CityIndicator(int index, int total, int selected, boolean visible) {
            this.index = index;
            this.total = total;
            this.visible = visible;
            this.selected = selected;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CityIndicator)) {
                return false;
            }
            CityIndicator city = (CityIndicator) obj;
            if (this.index != city.index || this.total != city.total || this.visible != city.visible) {
                return false;
            }
            return this.selected == city.selected;
        }

        @Override
        public final int hashCode() {
            int total = StringUtils.hashStep(this.total, Integer.hashCode(this.index) * 31, 31);
            return Integer.hashCode(this.selected) + ((Boolean.hashCode(this.visible) + total) * 31);
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.index);
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.total);
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.visible);
            sb.append(StringDecoder.decode("", ""));
            return StringUtils.appendAndToString(sb, this.selected, ')');
        }
    }

    /**
     * With no cities it posts an empty list and returns false. Otherwise it posts one type-2
     * header per city plus one trailing type-1 header with no place, posts the default city as a
     * type-2 header or a type-1 placeholder when there is no default, reports the list and returns
     * true. Example: cities [A, B] give headers [2:A, 2:B, 1:null].
     */
    public static final boolean refresh(HomeViewModel homeViewModel) {
        CityRepository cityRepository = CityRepository.INSTANCE;
        cityRepository.getClass();
        ArrayList<Place> cities = CityRepository.INSTANCE.getCities();
        boolean isEmpty = cities.isEmpty();
        MutableLiveData<List<PlaceHeader>> mutableLiveData = homeViewModel.cities;
        // On the empty path currentCity is not posted and reportCityList is not called.
        if (isEmpty) {
            mutableLiveData.postValue(new ArrayList());
            return false;
        }
        ArrayList arrayList = new ArrayList();
        Iterator<Place> iterator = cities.iterator();
        while (iterator.hasNext()) {
            arrayList.add(new PlaceHeader(2, iterator.next()));
        }
        arrayList.add(new PlaceHeader(1, null));
        mutableLiveData.postValue(arrayList);
        cityRepository.getClass();
        Place defaultCity = CityRepository.INSTANCE.getDefaultCity();
        MutableLiveData<PlaceHeader> mutableLiveData2 = homeViewModel.currentCity;
        if (defaultCity != null) {
            mutableLiveData2.postValue(new PlaceHeader(2, defaultCity));
        } else {
            mutableLiveData2.postValue(new PlaceHeader(1, null));
        }
        CityRepository.INSTANCE.reportCityList();
        return true;
    }
}
