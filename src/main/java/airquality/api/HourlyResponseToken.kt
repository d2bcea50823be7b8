package airquality.api

import com.google.gson.reflect.TypeToken

// Gson type token for the hourly weather response
class HourlyResponseToken : TypeToken<HourlyWeatherApi.HourlyResponseDto>()
