/*
 * A Gson TypeToken subclass that carries the SettingsResponse type into fetchSettings' parse.
 */
package airquality.api

import com.google.gson.reflect.TypeToken

class SettingsResponseType : TypeToken<SettingsApi.SettingsResponse>()
