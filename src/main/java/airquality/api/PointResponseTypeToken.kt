/*
 * Names the nested PointResponse as the Gson target type for coordinate lookups.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class PointResponseTypeToken : TypeToken<PointLookupFetcher.PointResponse>()
