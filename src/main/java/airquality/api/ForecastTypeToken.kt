/*
 * Supplies VipDto as a Gson TypeToken so parsing targets that class.
 */
package airquality.api

import app.data.dto.VipDto
import com.google.gson.reflect.TypeToken

class ForecastTypeToken : TypeToken<VipDto>()
