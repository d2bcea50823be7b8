/*
 * Gson TypeToken subclass capturing Any, the same shape as RequestTypeToken.
 */
package com.seldetix.noaa.http

import com.google.gson.reflect.TypeToken

class ResponseTypeToken: TypeToken<Any>() {
}
