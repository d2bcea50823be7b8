package airquality.api

import com.google.gson.reflect.TypeToken
import purchase.AlertResponse

class PurchaseResponseType : TypeToken<AlertResponse>()
