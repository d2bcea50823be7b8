/*
 * Holds the city list screen's state, applies its intents to the shared city list held by the city
 * repository, and rebuilds the displayed rows. Every intent and every load runs as a coroutine on
 * one single-lane IO dispatcher, so edits and reads of that list never overlap. Remove and move
 * persist the list, report it and reload; toggle persists and reloads; add is handed to
 * ResultCoroutine. Loading and Idle effects bracket each remove, toggle and move.
 */
package app.citylist

import androidx.lifecycle.viewModelScope
import app.mvi.BaseMviViewModel
import app.mvi.UiEvent
import app.mvi.UiState
import app.prefs.LocalStore
import app.repository.CityRepository as WeatherCityList
import app.repository.WeatherRepository
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.PlaceItem
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CityListViewModel : BaseMviViewModel<CityListIntent, CityListState, CityListEffect>() {

    // The intents and list loads change and read the shared city list one at a time
    private val serialIO = Dispatchers.IO.limitedParallelism(1)

    /**
     * Placed after serialIO because properties and init blocks run in declaration order; moving
     * this block above it would launch on a dispatcher not yet assigned.
     */
    init {
        loadList()
    }

    /**
     * Empty until the first loadList emission replaces it.
     */
    override fun createInitialState(): CityListState {
        return CityListState(emptyList())
    }

    override fun handleIntent(intent: CityListIntent) {
        when (val action = intent) {
            is CityListIntent.Add -> viewModelScope.launch(serialIO) {
                // Runs inside the serial lane, so an add cannot interleave with a remove, toggle
                // or move.
                ResultCoroutine(action, this@CityListViewModel).run()
            }

            is CityListIntent.Remove -> viewModelScope.launch(serialIO) {
                // Guard: never delete the last remaining city.
                if (WeatherCityList.getCities().size <= 1) {
                    // The refusal is shown as a text resource, and no Loading or Idle pair is
                    // emitted because nothing changed.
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

                // Rechecked on the live list; if it no longer holds more than one city, nothing is
                // edited, but Idle is still emitted.
                if (WeatherCityList.cities.size > 1) {
                    WeatherCityList.cities.remove(place)
                    if (WeatherCityList.defaultCity == place) {
                        // The default passes to whatever now sits first, e.g. removing default A
                        // from [A,B,C] makes B the default.
                        WeatherCityList.defaultCity = WeatherCityList.cities[0]
                    }
                    if (WeatherCityList.selectedCity == place) {
                        // Cleared rather than reassigned, so no city stays selected after its
                        // removal.
                        WeatherCityList.selectedCity = null
                    }

                    // Persist first, then report, then rebuild; loadList launches a separate
                    // coroutine on the same lane and is not awaited here.
                    LocalStore.storeListDefault(WeatherCityList.cities)
                    WeatherCityList.reportCityList()
                    loadList()
                }

                emitEvent(CityListEffect.Idle)
            }

            is CityListIntent.Toggle -> viewModelScope.launch(serialIO) {
                emitEvent(CityListEffect.Loading)
                val item = action.item.place

                // Flips the flag directly on the item's place object; unlike remove and move, no
                // report is sent before reloading.
                item.isFollow = !item.isFollow

                LocalStore.storeListDefault(WeatherCityList.cities)
                loadList()

                emitEvent(CityListEffect.Idle)
            }

            is CityListIntent.Move -> viewModelScope.launch(serialIO) {
                emitEvent(CityListEffect.Loading)

                val fromPos = action.from
                val toPos = action.to
                val size = WeatherCityList.cities.size

                // Equal positions, or either index at or past the size, skip the edit but still
                // emit Idle.
                if (fromPos != toPos && fromPos < size && toPos < size) {
                    val from = WeatherCityList.cities[fromPos]
                    val to = WeatherCityList.cities[toPos]

                    // Entries flagged isLocSelect are pinned: a move that has one as its source or
                    // its target is ignored.
                    if (!from.isLocSelect && !to.isLocSelect) {
                        // Remove, then insert at the target: with [A,B,C,D,E], moving 3 to 1 gives
                        // [A,D,B,C,E].
                        val item = WeatherCityList.cities.removeAt(fromPos)
                        WeatherCityList.cities.add(toPos, item)

                        LocalStore.storeListDefault(WeatherCityList.cities)
                        WeatherCityList.reportCityList()

                        loadList()
                    }
                }

                emitEvent(CityListEffect.Idle)
            }
        }
    }

    // The screen's handlers send their intents through here
    fun send(intent: CityListIntent) = sendIntent(intent)

    // The add-city coroutine (ResultCoroutine) sends its effects through here
    suspend fun emitEvent(effect: CityListEffect) = emitEffect(effect)

    /**
     * Rebuilds every row from cached current and daily weather and emits the rows as one new
     * state.
     */
    fun loadList() {
        viewModelScope.launch(serialIO) {
            val current = WeatherCityList.defaultCity
            // With no default city, an empty list is shown whatever the repository list holds.
            if (current == null) {
                emitState(CityListState(emptyList()))
                return@launch
            }
            // Compared with each mapped position below, so only the row at this index is flagged
            // selected, and a value outside the list flags none.
            val sel = WeatherCityList.indexOfCity(current)
            val list = WeatherCityList.getCities()
            val items = list.mapIndexed { index, city ->
                val entry = WeatherRepository.getCurrent(city)
                val last = WeatherRepository.readDailyCache(city)

                // Missing weather falls through as nulls: icon 0 and an empty condition code reach
                // the formatters, and a null description becomes an empty string.
                val cond = entry?.getCurrent()
                val temp = cond?.getTemp()?.getValue()
                val gradus = WeatherUnits.formatTemperatureWithUnit(temp)
                val loc = cond?.getCode()?.getValue() ?: ""
                val desc: String = WeatherFormatter.describeCondition(
                    MyApplication.appContext,
                    (cond?.getIcon() ?: 0L).toInt(),
                    loc
                ) ?: ""
                val iconType = WeatherFormatter.conditionIconRes(
                    loc, WeatherFormatter.isCurrent(city)
                )
                val background = WeatherFormatter.iconForCondition(
                    (cond?.getIcon() ?: 0L).toInt(),
                    loc, WeatherFormatter.isCurrent(city)
                )
                // The forecast is the first day; the maximum is read from its second temperature
                // entry and the minimum from its first.
                val forecast=last?.getDays()?.get(0)
                val maxTemp = forecast?.getTemperatures()?.get(1)
                    ?.getMax()?.getValue()
                val minTemp = forecast?.getTemperatures()?.get(0)
                    ?.getMin()?.getValue()
                // Each side is formatted on its own and joined as max, then a slash, then min.
                val maxMinTemp: String = WeatherUnits.formatTemperatureWithUnit(maxTemp) + "/" +
                        WeatherUnits.formatTemperatureWithUnit(minTemp)
                // Each row keeps the city object itself, so later remove, toggle or move intents
                // on the row act on that place.
                PlaceItem(city, gradus, desc, iconType, background, maxMinTemp, sel == index)
            }
            emitState(CityListState(items))
        }
    }
}
