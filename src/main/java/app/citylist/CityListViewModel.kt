package app.citylist

import androidx.lifecycle.viewModelScope
import app.mvi.BaseMviViewModel
import app.mvi.UiEvent
import app.mvi.UiState
import app.prefs.LocalStore
import app.repository.WeatherCityList
import app.repository.WeatherRepository
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.PlaceItem
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CityListViewModel : BaseMviViewModel() {

    init {
        loadList()
    }

    override fun createInitialState(): UiState {
        return CityListState(emptyList())
    }

    override fun processIntent(intent: UiEvent) {
        when (val action = intent as CityListIntent) {
            is CityListIntent.Add -> viewModelScope.launch(Dispatchers.IO) {
                ResultCoroutine(action)
            }

            is CityListIntent.Remove -> viewModelScope.launch(Dispatchers.IO) {
                // Guard: never delete the last remaining city.
                if (WeatherCityList.getCities().size <= 1) {
                    emitEvent(
                        CityListEffect.ShowMessage(
                            MyApplication.appContext
                                .getString(2131952327)
                        )
                    )
                    return@launch
                }

                emitEvent(CityListEffect.Loading)
                val place = action.item.place

                if (WeatherCityList.cityList.size > 1) {
                    WeatherCityList.cityList.remove(place)
                    if (WeatherCityList.defaultCity == place) {
                        WeatherCityList.defaultCity = WeatherCityList.cityList[0]
                    }
                    if (WeatherCityList.selectedCity == place) {
                        WeatherCityList.selectedCity = null
                    }

                    LocalStore.storeListDefault(WeatherCityList.cityList)
                    WeatherCityList.reportCityList()
                    loadList()
                }

                emitEvent(CityListEffect.Idle)
            }

            is CityListIntent.Toggle -> viewModelScope.launch(Dispatchers.IO) {
                emitEvent(CityListEffect.Loading)
                val item = action.item.place

                item.follow = !item.follow

                LocalStore.storeListDefault(WeatherCityList.cityList)
                loadList()

                emitEvent(CityListEffect.Idle)
            }

            is CityListIntent.Move -> viewModelScope.launch(Dispatchers.IO) {
                emitEvent(CityListEffect.Loading)

                val fromPos = action.from
                val toPos = action.to
                val size = WeatherCityList.cityList.size

                if (fromPos != toPos && fromPos < size && toPos < size) {
                    val from = WeatherCityList.cityList[fromPos]
                    val to = WeatherCityList.cityList[toPos]

                    if (!from.selected && !to.selected) {
                        val item = WeatherCityList.cityList.removeAt(fromPos)
                        WeatherCityList.cityList.add(toPos, item)

                        LocalStore.storeListDefault(WeatherCityList.cityList)
                        WeatherCityList.reportCityList()

                        loadList()
                    }
                }

                emitEvent(CityListEffect.Idle)
            }
        }
    }

    fun loadList() {
        viewModelScope.launch(Dispatchers.IO) {
            val current = WeatherCityList.defaultCity
            if (current == null) {
                setState(CityListState(emptyList()))
                return@launch
            }
            val sel = WeatherCityList.indexOfCity(current)
            val list = WeatherCityList.getCities()
            val items = list.mapIndexed { index, city ->
                val entry = WeatherRepository.getCurrent(city)
                val last = WeatherRepository.readDailyCache(city)

                val cond = entry?.getConditions()
                val temp = cond?.getTemperature()?.getValue()
                val gradus = WeatherUnits.formatTemperatureWithUnit(temp)
                val loc = cond?.getLocation()?.getName() ?: ""
                val desc: String = WeatherFormatter.describeCondition(
                    MyApplication.appContext,
                    (cond?.getCode() ?: 0L).toInt(),
                    loc
                ) ?: ""
                val iconType = WeatherFormatter.conditionIconRes(
                    loc, WeatherFormatter.isCurrent(city)
                )
                val icon = WeatherFormatter.iconForCondition(
                    (cond?.getCode() ?: 0L).toInt(),
                    loc, WeatherFormatter.isCurrent(city)
                )
                val forecast=last?.getForecasts()?.get(0)
                val maxTemp = forecast?.getPeriods()?.get(1)
                    ?.getMax()?.getValue()
                val minTemp = forecast?.getPeriods()?.get(0)
                    ?.getMin()?.getValue()
                val maxMinTemp: String = WeatherUnits.formatTemperatureWithUnit(maxTemp) + "/" +
                        WeatherUnits.formatTemperatureWithUnit(minTemp)
                PlaceItem(city, gradus, desc, iconType, icon, maxMinTemp, sel == index)
            }
            setState(CityListState(items))
        }
    }
}
