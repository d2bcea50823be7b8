package airquality.api

import com.google.gson.reflect.TypeToken
import alerts.AlertResponse

class RevenueResponseType : TypeToken<AlertResponse>()
