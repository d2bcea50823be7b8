/*
 * Fetches an air-quality forecast for one latitude/longitude pair and converts the JSON into the
 * UI forecast model. fetchForecast builds the endpoint and has HttpClient.fetchJson parse the body
 * as ForecastResponse, typed by ForecastResponseTypeToken. It then calls toModel down the nested
 * classes: ForecastResponse to AirQualityForecast, which splits into PollutantLevels and
 * DailyForecastPayload, then PollutantDailyLists and DailyValue. Every DTO field is nullable and
 * each level uses safe calls, so a missing JSON key leaves the matching model field null instead
 * of failing. Any exception is logged and the function returns null.
 */
package airquality.api

import app.airquality.ui.forecast.DailyPollution
import app.airquality.ui.forecast.DailyValueRecord
import app.airquality.ui.forecast.ForecastData
import app.airquality.ui.forecast.ForecastDaily
import app.airquality.ui.forecast.ForecastResult
import app.airquality.ui.forecast.ForecastValue
import app.airquality.ui.forecast.PollutantForecasts
import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import logging.Logger

class ForecastFetcher2 {

    /**
     * Gson fills these private fields reflectively from the keys avg, day, max and min, and a key
     * missing from the JSON leaves its field null; toModel hands each value, null or not, to
     * DailyValueRecord.Builder.
     */
    class DailyValue {
        @SerializedName("avg") private var avg: Long? = null
        @SerializedName("day") private var day: String? = null
        @SerializedName("max") private var max: Long? = null
        @SerializedName("min") private var min: Long? = null

        fun toModel(): DailyValueRecord {
            val builder = DailyValueRecord.Builder()
            builder.avg = avg
            builder.setDay(day)
            builder.setMax(max)
            builder.setMin(min)
            return builder.build()
        }
    }

    class PollutantDailyLists {
        @SerializedName("o3") private var o3: List<DailyValue>? = null
        @SerializedName("pm10") private var pm10: List<DailyValue>? = null
        @SerializedName("pm25") private var pm25: List<DailyValue>? = null

        /**
         * Each list is mapped element by element in its original order; a missing JSON array stays
         * null, while an empty array gives an empty list.
         */
        fun toModel(): DailyPollution {
            val o3Values = o3?.map { it.toModel() }
            val pm10Values = pm10?.map { it.toModel() }
            val pm25Values = pm25?.map { it.toModel() }
            val pollution = DailyPollution()
            pollution.o3 = o3Values
            pollution.pm10 = pm10Values
            pollution.pm25 = pm25Values
            return pollution
        }
    }

    class PollutantValue {
        /**
         * The only key read is v; an object without it still yields a ForecastValue, with null
         * passed to setValue.
         */
        @SerializedName("v") private var v: Double? = null

        fun toModel(): ForecastValue {
            val value = ForecastValue()
            value.setValue(v)
            return value
        }
    }

    class PollutantLevels {
        @SerializedName("co") private var co: PollutantValue? = null
        @SerializedName("h") private var h: PollutantValue? = null
        @SerializedName("no2") private var no2: PollutantValue? = null
        @SerializedName("o3") private var o3: PollutantValue? = null
        @SerializedName("p") private var p: PollutantValue? = null
        @SerializedName("pm10") private var pm10: PollutantValue? = null
        @SerializedName("pm25") private var pm25: PollutantValue? = null
        @SerializedName("so2") private var so2: PollutantValue? = null
        @SerializedName("t") private var t: PollutantValue? = null
        @SerializedName("w") private var w: PollutantValue? = null

        fun toModel(): PollutantForecasts {
            // h, p, t and w are converted but not stored in the model
            val coValue = co?.toModel()
            h?.toModel()
            val no2Value = no2?.toModel()
            val o3Value = o3?.toModel()
            p?.toModel()
            val pm10Value = pm10?.toModel()
            val pm25Value = pm25?.toModel()
            val so2Value = so2?.toModel()
            t?.toModel()
            w?.toModel()
            val forecasts = PollutantForecasts()
            forecasts.co = coValue
            forecasts.no2 = no2Value
            forecasts.o3 = o3Value
            forecasts.pm10 = pm10Value
            forecasts.pm25 = pm25Value
            forecasts.so2 = so2Value
            return forecasts
        }
    }

    class DailyForecastPayload {
        @SerializedName("daily") private var daily: PollutantDailyLists? = null

        fun toModel(): ForecastDaily {
            val pollution = daily?.toModel()
            val forecastDaily = ForecastDaily()
            forecastDaily.daily = pollution
            return forecastDaily
        }
    }

    class AirQualityForecast {
        @SerializedName("aqi") private var aqi: Long? = null
        @SerializedName("iaqi") private var iaqi: PollutantLevels? = null
        @SerializedName("forecast") private var forecast: DailyForecastPayload? = null

        /**
         * aqi is copied as a raw Long, while iaqi and forecast are converted first; if either
         * object is absent, pollutants or forecast is null in the result.
         */
        fun toModel(): ForecastData {
            val pollutants = iaqi?.toModel()
            val forecastDaily = forecast?.toModel()
            val data = ForecastData()
            data.setAqi(aqi)
            data.pollutants = pollutants
            data.forecast = forecastDaily
            return data
        }
    }

    class ForecastResponse {
        @SerializedName("data") private var data: AirQualityForecast? = null

        fun toModel(): ForecastResult {
            val forecastData = data?.toModel()
            val result = ForecastResult()
            result.data = forecastData
            return result
        }
    }

    suspend fun fetchForecast(latitude: Double, longitude: Double): ForecastResult? {
        return try {
            // The coordinates are joined with a semicolon between two decoded parts using
            // Double.toString, so latitude 51.5 and longitude -0.12 put "51.5;-0.12" in the middle
            // of the endpoint.
            val endpoint = StringDecoder.decode("", "") + latitude + ";" + longitude +
                StringDecoder.decode("", "")
            // A null response makes the function return null, and a result of another type throws
            // ClassCastException, which the catch below turns into null.
            val response = HttpClient.fetchJson(endpoint, null, ForecastResponseTypeToken().type) as ForecastResponse?
            response?.toModel()
        } catch (e: Exception) {
            // Network, parsing, cast and conversion failures all end here, so the caller gets null
            // with no way to tell them apart.
            Logger.error("", "", "", "", e)
            null
        }
    }
}
