/*
 * Gson type token telling HttpClient to deserialize into ListingFetcher.ListingResponse.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class ListingResponseType : TypeToken<ListingFetcher.ListingResponse>()
