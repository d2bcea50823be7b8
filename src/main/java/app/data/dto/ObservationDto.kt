package app.data.dto

import app.model.Observation

/** The server's observation reply that [airquality.api.ObservationFetcher] reads; no caller reads a field of it. */
class ObservationDto {
    fun toModel(): Observation = Observation()
}
