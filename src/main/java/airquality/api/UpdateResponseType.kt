package airquality.api

import com.google.gson.reflect.TypeToken

class UpdateResponseType : TypeToken<VersionFetcher.UpdateResponse>()
