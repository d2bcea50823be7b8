/*
 * Gson type token naming SearchFetcher.SearchResponse as the deserialization target.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class SearchResponseType : TypeToken<SearchFetcher.SearchResponse>()
