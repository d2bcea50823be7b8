/*
 * Gson TypeToken subclass whose captured type is Any, so it resolves to Object.
 */
package com.seldetix.noaa.http

import com.google.gson.reflect.TypeToken

class RequestTypeToken: TypeToken<Any>() {
}
