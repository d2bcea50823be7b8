/*
 * Gson fills the private fields by their serialized names, and the getters return them unchanged.
 */
package app.push

import com.google.gson.annotations.SerializedName

// A single earthquake entry with its magnitude, depth and distance
class QuakeInfo(
    @SerializedName("id") private val quakeId: String?,
    @SerializedName("title") private val title: String?,
    @SerializedName("mag") private val magnitude: Double?,
    @SerializedName("depth") private val depth: Double?,
    @SerializedName("distance") private val distance: Double?
) {

    /**
     * Every getter may return null, since each field is nullable and stays null when its key is
     * absent from the JSON.
     */
    fun getQuakeId() = quakeId

    fun getTitle() = title

    fun getMagnitude() = magnitude

    fun getDistance() = distance
}
