/*
 * Gson TypeToken subclass capturing ScheduleListDto so its type survives erasure.
 */
package airquality.api

import app.data.dto.ScheduleListDto
import com.google.gson.reflect.TypeToken

class ForecastPayloadTypeToken : TypeToken<ScheduleListDto>()
