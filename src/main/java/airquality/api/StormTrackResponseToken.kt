/*
 * Captures the StormTrackResponseDto type so Gson can deserialize storm track replies.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class StormTrackResponseToken : TypeToken<StormTrackApi.StormTrackResponseDto>()
