/*
 * Gson TypeToken telling fetchJson to parse responses as ForecastFetcher2.ForecastResponse.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class ForecastResponseTypeToken : TypeToken<ForecastFetcher2.ForecastResponse>()
