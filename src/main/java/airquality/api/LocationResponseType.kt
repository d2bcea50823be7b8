package airquality.api

import app.data.dto.ItemListDto
import com.google.gson.reflect.TypeToken

class LocationResponseType : TypeToken<ItemListDto>()
