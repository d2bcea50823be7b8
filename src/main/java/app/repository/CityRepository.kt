/*
 * Keeps an in-memory list of places, loaded on first use from LocalStore as Gson JSON, and tracks
 * which place is selected and which is the default. recordCity inserts or replaces entries with a
 * cap of ten, writes the list back and calls reportCityList. reportCityList sends the id list to
 * RegionAlertApi on an IO coroutine unless it matches the last list that was reported
 * successfully. The lock mutex makes those report jobs run one at a time. The init block calls
 * getCities when the object is first touched, so selectedCity and defaultCity start from stored
 * data.
 */
package app.repository

import airquality.api.RegionAlertApi
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.GsonProvider
import app.weather.Place
import com.google.gson.internal.`$Gson$Types` as GsonTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.reflect.ParameterizedType
import java.util.Objects

/**
 * Repository that manages the list of recorded cities.
 */
object CityRepository {
    /**
     * Shared cache of places; an empty list counts as not loaded, so getCities goes back to
     * storage whenever it is empty.
     */
    @JvmField var cities = ArrayList<Place>()
    /**
     * Held by reportCityListJob around the compare, the network call and the store, so two reports
     * cannot interleave.
     */
    val lock = Mutex()
    var selectedCity: Place? = null
    var defaultCity: Place? = null

    /**
     * defaultCity becomes the first stored place; because the loop never breaks, selectedCity ends
     * up as the last place flagged isLocSelect.
     */
    init {
        val list = getCities()
        for (loc in list) {
            if (defaultCity == null) {
                defaultCity = loc
            }
            if (loc.isLocSelect) {
                selectedCity = loc
            }
        }
    }


    /**
     * Goes through getCities, so it loads from storage if needed; returns the first id match, or
     * null.
     */
    fun findCityById(id:Long): Place? {
        return getCities().firstOrNull { id == it.id }
    }

    /**
     * Compares with Place equality and reads cities directly without loading, so it returns -1
     * both when the place is absent and when nothing is loaded yet.
     */
    fun indexOfCity(place: Place): Int {
        if (cities.isNotEmpty()) {
            for (i in cities.indices) {
                if (place == cities[i]) return i
            }
        }
        return -1
    }

    /**
     * Retrieves the list of cities from persistent storage.
     * The list is cached once it has been loaded.
     * @return the cached city list, or a new empty list if a stored entry is invalid.
     */
    fun getCities(): ArrayList<Place> {
        if (cities.isEmpty()) {
            // The emptiness test is repeated inside the lock so a thread that waited does not
            // parse storage a second time.
            synchronized(
                CityRepository::class.java
            ) {
                //保证只有一个线程进行加载
                if (cities.isEmpty()) {
                    val sp = LocalStore.store
                    val key = StringDecoder.decode("", "")
                    var jPlaces: ArrayList<Place>? = null
                    try {
                        val citysJson = sp.getString(key)
                        // Builds the type ArrayList<Place> so Gson creates Place objects rather
                        // than generic maps.
                        val type: ParameterizedType = GsonTypes.newParameterizedTypeWithOwner(
                            null, ArrayList::class.java, Place::class.java
                        )
                        jPlaces = GsonProvider.getGson().fromJson(citysJson, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (jPlaces != null && jPlaces.isNotEmpty()) {
                        val listInner: List<Place> = jPlaces.toMutableList()

                        for (place in listInner) {
                            // A single entry with a zero id, latitude or longitude causes a fresh
                            // empty list to be stored and returned, and cities is left unassigned.
                            if (place.id == 0L || place.lat == 0.0 || place.lon == 0.0) {
                                val list = ArrayList<Place>()
                                LocalStore.storeListDefault(list)
                                return list
                            }
                        }
                        cities = ArrayList(listInner)
                    }
                }
            }
        }

        return cities
    }

    /**
     * Returns the first place flagged isLocSelect or isFollow, otherwise the first entry; null
     * when the cache is empty, since it does not call getCities.
     */
    fun findActiveCity(): Place ? {
        if (cities.isEmpty()) return null
        for (c in cities) {
            if (c.isLocSelect || c.isFollow) {
                return c
            }
        }
        return cities[0]
    }

    /**
     * Only ids are sent; an empty list sends nothing, and each call starts its own coroutine
     * without waiting for it.
     */
    fun reportCityList() {
        val list = getCities()
        val ids = ArrayList(list.map { coord -> coord.id })
        if (ids.isNotEmpty()) {
            val scope2 = CoroutineScope(Dispatchers.IO)
            scope2.launch{reportCityListJob(ids)}
        }
    }

    private suspend fun reportCityListJob(cities:ArrayList<Long>){
        try {
            val itemKey =
                StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode(
                    "",
                    ""
                ) + cities + ")"
            StringDecoder.decode("", "")
            lock.withLock {
                val key = StringDecoder.decode("", "")
                val oldData: ArrayList<Long>? =try {
                    // the hidden keys are all empty: the stored value may be another's (the city list, whose objects
                    // Gson can't read as ids); only a list of ids is an earlier report
                    val ssString = LocalStore.store.getString(key)?.takeIf { it.matches(Regex("\\[[0-9,]*]")) }
                    val type: ParameterizedType = GsonTypes
                        .newParameterizedTypeWithOwner(
                            null, ArrayList::class.java,
                            Long::class.javaObjectType
                        )
                    GsonProvider.getGson()
                        .fromJson<ArrayList<Long>>(ssString, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // ArrayList equality compares elements in order, so [3, 5] against a stored [5, 3]
                // still reports; a null oldData never matches.
                if ( oldData == cities) {
                    StringDecoder.decode("", "")
                    return@withLock
                }
                StringDecoder.decode("", "")
                val response =
                    RegionAlertApi().fetchRegionAlerts(cities)
                // Ids are stored only on code 0, so a failed or null response leaves the old
                // record and the next call reports again.
                if (response != null && response.code == 0L) {
                    val key2 = StringDecoder.decode("", "")
                    LocalStore.store.putList(key2, cities)
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }

            }
        } catch (e: Exception) {
            // Failures while reporting are ignored.
        }
    }

    /**
     * Records a city into the persistent storage.
     * @param place the place to record.
     * @param isDefault whether this city is the default (pushed to top).
     */
    fun recordCity(place: Place, isDefault: Boolean) {
        // A place already in the list is neither stored nor reported, but it still becomes
        // defaultCity below.
        if (!cities.contains(place)) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Objects.toString(place)
            // An ordinary place is appended at the end. With 10 entries, index 9 is dropped first,
            // so the size stays 10.
            if (!place.isLocSelect && !isDefault) {
                if (cities.size >= 10) {
                    StringDecoder.decode("", "")
                    //如果已经添加了10个城市了
                    StringDecoder.decode("", "")
                    if (!cities.isEmpty()) {
                        cities.removeAt(cities.lastIndex)
                    }
                }
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                cities.add(place)
            } else {
                // A selected or default place takes the slot of the first isLocSelect entry,
                // keeping its position; selectedCity is set to the place, or cleared when
                // isDefault.
                var haveSelectedOne = false
                for (i in cities.indices) {
                    val city = cities[i]
                    if (city.isLocSelect) {
                        cities[i] = place
                        haveSelectedOne = true
                        selectedCity = if (isDefault) null else place
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        break
                    }
                }
                // With no selected entry to replace, the last entry is trimmed at the cap and the
                // place is inserted at the front.
                if (!haveSelectedOne) {
                    if (cities.size >= 10) {
                        StringDecoder.decode("", "")
                        //如果已经添加了10个城市了
                        StringDecoder.decode("", "")
                        if (!cities.isEmpty()) {
                            cities.removeAt(cities.lastIndex)
                        }
                    }
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    cities.add(0, place)
                    selectedCity = if (isDefault) null else place
                }
            }
            // Runs after every change so storage and the report see the same list.
            LocalStore.storeListDefault(cities)
            reportCityList()
        }
        defaultCity = place
    }

    /**
     * Passes isDefault false, so the branch taken depends only on place.isLocSelect.
     */
    fun selectCity(place: Place) {
        recordCity(place, false)
    }


}
