package app.map.station

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.CachedModel
import app.model.CachedPoint
import app.repository.TyphoneRepository
import com.google.android.gms.maps.model.Marker

/** View model of the typhoon map: the active storms and, per storm, its fetched track. */
class FeatureFlags : ViewModel() {

    val stations = MutableLiveData<List<CachedPoint>?>()
    val pointResult = MutableLiveData<PointResult>()

    /** Tracks already fetched, by storm key. */
    val pointCache = HashMap<String, PointResult>()

    suspend fun loadStations() {
        stations.postValue(TyphoneRepository.getTyphoneList() ?: emptyList())
    }

    suspend fun loadPoint(item: CachedPoint, marker: Marker, key: String) {
        val result = PointResult(marker, item, TyphoneRepository.getTyphoneDetail(item))
        if (result.track != null) {
            pointCache[key] = result
        }
        pointResult.postValue(result)
    }

    /** A storm's marker, the storm and its track (null when the request failed). */
    class PointResult(val marker: Marker, val item: CachedPoint, val track: CachedModel?)
}
