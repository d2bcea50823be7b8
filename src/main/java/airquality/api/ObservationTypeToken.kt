/*
 * Exposes ObservationDto as a Gson TypeToken parse target.
 */
package airquality.api

import app.data.dto.ObservationDto
import com.google.gson.reflect.TypeToken

class ObservationTypeToken : TypeToken<ObservationDto>()
