package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import app.model.CachedModel
import app.model.CachedPoint
import domain.ForecastPoint
import domain.HistoryPoint
import domain.Landmark
import domain.WindDirection
import logging.Logger

/**
 * StormTrackApi handles requests for fetching storm track data,
 * including historical and forecast points.
 */
class StormTrackApi {
    suspend fun fetchStormTrack(
        cachedPoint: CachedPoint
    ): CachedModel? {
        try {
            // All three identifiers are nullable and passed through from the CachedPoint without
            // checks; the request is sent even when they are null.
            val request = StormTrackRequestDto(
                year = cachedPoint.year,
                basinId = cachedPoint.basinId,
                govId = cachedPoint.govId
            )
            return (HttpClient.request(
                StringDecoder.decode("", ""),
                request,
                StormTrackResponseToken().type
            ) as StormTrackResponseDto?)?.toDomain()
        } catch (e: Exception) {
            Logger.log("", "", "", "", e)
            return null
        }
    }

    /**
     * Gson fills these private fields reflectively, so each one starts null and stays null when
     * its key is missing from the reply.
     */
    class StormTrackResponseDto {
        @SerializedName("histories")
        private val histories: List<HistoryPointDto>? = null
        @SerializedName("forecasts")
        private val forecasts: List<ForecastPointDto>? = null

        /**
         * Each list is mapped element by element in order; a missing list is passed to the builder
         * as null rather than as an empty list.
         */
        fun toDomain(): CachedModel {
            val builder = CachedModel.StormTrackResultBuilder()
            builder.histories = histories?.map { it.toDomain() }
            builder.forecasts(forecasts?.map { it.toDomain() })
            return builder.build()
        }
    }

    class StormTrackRequestDto(
        @SerializedName("year")
        private val year: Long?,
        @SerializedName("basin_id")
        private val basinId: String?,
        @SerializedName("gov_id")
        private val govId: Long?
    )

    /**
     * One past position of the storm. Besides the fields it shares with ForecastPointDto, it
     * carries wind direction, pressure and landmarks.
     */
    class HistoryPointDto {
        @SerializedName("timestamp")
        private val timestamp: Long? = null
        @SerializedName("type")
        private val type: String? = null
        @SerializedName("latitude")
        private val latitude: Double? = null
        @SerializedName("longitude")
        private val longitude: Double? = null
        @SerializedName("speed")
        private val speed: Double? = null
        @SerializedName("speed_unit")
        private val speedUnit: String? = null
        @SerializedName("sustain_speed")
        private val sustainSpeed: Double? = null
        @SerializedName("sustain_speed_unit")
        private val sustainSpeedUnit: String? = null
        /**
         * This nested list is kept as it was received; WindRadiusMapper converts both levels.
         */
        @SerializedName("wind_radius")
        private val windRadius: List<List<WindRadiusDto>>? = null
        @SerializedName("direction")
        private val direction: WindDirectionDto? = null
        @SerializedName("pressure")
        private val pressure: Double? = null
        @SerializedName("pressure_unit")
        private val pressureUnit: String? = null
        @SerializedName("landmark")
        private val landmarks: List<LandmarkDto>? = null

        fun toDomain(): HistoryPoint {
            val builder = HistoryPoint.HistoryPointBuilder()
            builder.timestamp = timestamp
            builder.type(type)
            builder.latitude(latitude)
            builder.longitude(longitude)
            builder.speed(speed)
            builder.speedUnit(speedUnit)
            builder.sustainSpeed(sustainSpeed)
            builder.sustainSpeedUnit(sustainSpeedUnit)
            builder.direction(direction?.toDomain())
            builder.pressure(pressure)
            builder.pressureUnit(pressureUnit)
            builder.landmarks(landmarks?.map { it.toDomain() })
            // windRadius is handed to WindRadiusMapper even when it is null; that case is left to
            // the mapper.
            builder.windRadius(WindRadiusMapper.map(windRadius))
            val historyPoint: HistoryPoint = builder.build()
            return historyPoint
        }
    }

    /**
     * One predicted position; unlike HistoryPointDto it has no direction, pressure or landmark
     * fields, so those are never filled for forecasts.
     */
    class ForecastPointDto {
        @SerializedName("timestamp")
        private val timestamp: Long? = null
        @SerializedName("type")
        private val type: String? = null
        @SerializedName("latitude")
        private val latitude: Double? = null
        @SerializedName("longitude")
        private val longitude: Double? = null
        @SerializedName("speed")
        private val speed: Double? = null
        @SerializedName("speed_unit")
        private val speedUnit: String? = null
        @SerializedName("sustain_speed")
        private val sustainSpeed: Double? = null
        @SerializedName("sustain_speed_unit")
        private val sustainSpeedUnit: String? = null
        @SerializedName("wind_radius")
        private val windRadius: List<List<WindRadiusDto>>? = null

        fun toDomain(): ForecastPoint {
            val builder = ForecastPoint.ForecastPointBuilder()
            builder.timestamp = timestamp
            builder.type(type)
            builder.latitude(latitude)
            builder.longitude(longitude)
            builder.speed(speed)
            builder.speedUnit(speedUnit)
            builder.sustainSpeed(sustainSpeed)
            builder.sustainSpeedUnit(sustainSpeedUnit)
            builder.windRadius(WindRadiusMapper.map(windRadius))
            return builder.build()
        }
    }

    class WindRadiusDto {
        @SerializedName("range")
        private val range: Double? = null

        fun getRange(): Double? {
            return range
        }
    }

    class WindDirectionDto {
        @SerializedName("degrees")
        private val degrees: Long? = null
        @SerializedName("degrees_tag")
        private val degreesTag: String? = null
        @SerializedName("speed")
        private val speed: Double? = null
        @SerializedName("speed_unit")
        private val speedUnit: String? = null

        /**
         * degrees is set as a property and the other fields through builder calls; any field
         * missing from the JSON reaches the builder as null.
         */
        fun toDomain(): WindDirection {
            val builder = WindDirection.WindDirectionBuilder()
            builder.degrees = degrees
            builder.degreesTag(degreesTag)
            builder.speed(speed)
            builder.speedUnit(speedUnit)
            return builder.build()
        }
    }

    class LandmarkDto {
        @SerializedName("landmark")
        private val landmark: String? = null
        @SerializedName("degrees")
        private val degrees: Long? = null
        @SerializedName("degrees_tag")
        private val degreesTag: String? = null
        @SerializedName("range")
        private val range: Double? = null
        @SerializedName("range_unit")
        private val rangeUnit: String? = null

        /**
         * Copies all five fields unchanged; degrees and range keep whatever degreesTag and
         * rangeUnit describe, with no conversion.
         */
        fun toDomain(): Landmark {
            val builder = Landmark.LandmarkBuilder()
            builder.landmark = landmark
            builder.degrees(degrees)
            builder.degreesTag(degreesTag)
            builder.range(range)
            builder.rangeUnit(rangeUnit)
            return builder.build()
        }
    }
}
