/*
 * A Gson TypeToken subclass that carries the EarthquakeListResponse type into fetchEarthquakes'
 * parse.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class EarthquakeListType : TypeToken<EarthquakeApi.EarthquakeListResponse>()
