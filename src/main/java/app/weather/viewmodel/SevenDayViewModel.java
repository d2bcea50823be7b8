/*
 * Holds the daily forecast list as LiveData, filled by SevenDayLoadCoroutine through postValue
 * once a load completes.
 */
package app.weather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.DailyForecast;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SevenDayViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<List<DailyForecast>> days = new MutableLiveData<>();
}
