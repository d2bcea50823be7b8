/*
 * Gson type token that RevenueReporter uses to read the AlertResponse reply.
 */
package airquality.api

import com.google.gson.reflect.TypeToken
import app.data.dto.AlertResponse

class RevenueResponseType : TypeToken<AlertResponse>()
