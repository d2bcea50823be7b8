/*
 * Holds the hourly forecast list as LiveData, which HourlyLoadCoroutine fills with postValue after
 * loading.
 */
package app.weather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.Forecast;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HourlyViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<List<Forecast>> hours = new MutableLiveData<>();
}
