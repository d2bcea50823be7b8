/*
 * Gson TypeToken supplying the StationResponse type that fetchStation passes to fetchJson.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class StationResponseTypeToken : TypeToken<StationFetcher.StationResponse>()
