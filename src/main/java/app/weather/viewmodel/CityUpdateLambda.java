/*
 * Maps a ListState to a copy that keeps its visibility and location but takes the captured city
 * name, code and city list, passing null as the last copy argument.
 */
package app.weather.viewmodel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CityUpdateLambda implements Function1 {
    public final String $cityName;
    public final String $cityCode;
    public final List $cities;

    public CityUpdateLambda(String cityName, String cityCode, List cities) {
        this.$cityName = cityName;
        this.$cityCode = cityCode;
        this.$cities = cities;
    }

    @Override
    public final Object invoke(Object state) {
        ListState current = (ListState) state;
        return current.copy(current.getVisible(), current.getLocation(), this.$cityName, this.$cityCode, this.$cities, null);
    }
}
