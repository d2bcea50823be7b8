package airquality.api

import com.google.gson.reflect.TypeToken
import remote.AlertResponse

class AlertResponseToken : TypeToken<AlertResponse>()
