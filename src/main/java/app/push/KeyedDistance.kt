/*
 * Gson model pairing a string key with an optional distance.
 */
package app.push

import com.google.gson.annotations.SerializedName

class KeyedDistance(
    @SerializedName("distance") val distance: Double?,
    @SerializedName("key") val key: String
)
