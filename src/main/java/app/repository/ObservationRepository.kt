/*
 * Returns a city's DataBundle from storage when the last fetch was within five minutes. Otherwise
 * it fetches through LocationFetcher2, but only when the cached current weather code is 4, and
 * then stores the new timestamp and bundle.
 */
package app.repository

import airquality.api.LocationFetcher2
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.GsonProvider
import app.weather.DataBundle
import app.weather.Place

object ObservationRepository {
    suspend fun fetchObservation(city: Place):DataBundle? {
        val key = StringDecoder.decode("", "") + city.id
        val timestamp = LocalStore.store.getLong(key,0)
        // A missing timestamp reads as 0, so the age exceeds the window. Example: a fetch 240000
        // ms ago is at most 300000, so the stored bundle is used.
        val re = if (System.currentTimeMillis()-timestamp<= 5 * 60 * 1000L) {
            val key = StringDecoder.decode("", "") + city.id
            try {
                val dataString = LocalStore.store.getString(key)
                GsonProvider.getGson().fromJson(dataString,DataBundle::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        }else{
            val code = WeatherRepository.readCachedCurrent(city)?.code
            val response: DataBundle? =
                if(code == 4L){
                    LocationFetcher2().fetchLocation(city.id, city.lat, city.lon)
                }else{
                    null
                }
            // A null response leaves the timestamp unchanged, so the next call tries to fetch
            // again.
            if (response != null) {
                val key = StringDecoder.decode("", "") + city.id
                LocalStore.store.putLong(key, System.currentTimeMillis())
                val key2 = StringDecoder.decode("", "") + city.id
                LocalStore.store.putObject(response, key2)
            }
            response
        }
        return re
    }

}
