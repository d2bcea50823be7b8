package airquality.api

import app.data.dto.CurrentConditionsResponse
import com.google.gson.reflect.TypeToken

class CurrentConditionsResponseType : TypeToken<CurrentConditionsResponse>()
