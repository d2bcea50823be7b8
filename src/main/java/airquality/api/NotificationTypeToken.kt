/*
 * Exposes AlertResponse as a Gson TypeToken parse target.
 */
package airquality.api

import app.data.dto.AlertResponse
import com.google.gson.reflect.TypeToken

class NotificationTypeToken : TypeToken<AlertResponse>()
