package airquality.api

import com.google.gson.reflect.TypeToken
import alerts.AlertResponse

class DetailResponseType : TypeToken<AlertResponse>()
