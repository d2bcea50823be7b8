/*
 * Gson TypeToken supplying the AdConfigDto type that LatestFetcher passes to fetchJson.
 */
package airquality.api

import app.data.dto.AdConfigDto
import com.google.gson.reflect.TypeToken

class LatestResponseTypeToken : TypeToken<AdConfigDto>()
