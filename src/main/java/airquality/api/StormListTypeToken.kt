/*
 * Keeps the element type of List<StormDto>, which a plain class literal would lose.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class StormListTypeToken : TypeToken<List<StormFetcher.StormDto>>()
