package airquality.api

import com.google.gson.reflect.TypeToken

class CurrentWeatherResponseType : TypeToken<CurrentWeatherFetcher.CurrentWeatherResponse>()
