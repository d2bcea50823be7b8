/*
 * Gson type token for LocationFetcher2.LocationResponse, used by HttpClient when fetching a
 * location.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class LocationResponseType2 : TypeToken<LocationFetcher2.LocationResponse>()
