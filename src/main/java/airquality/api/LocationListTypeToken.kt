/*
 * Names the nested LocationListResponse as the Gson target type for location ID lookups.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class LocationListTypeToken : TypeToken<LocationListFetcher.LocationListResponse>()
