/*
 * A Gson TypeToken subclass that carries the ForecastResponse type into fetchDailyForecast's
 * parse.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class ForecastResponseType : TypeToken<ForecastApi.ForecastResponse>()
